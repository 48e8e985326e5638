/*
 * Packs one canvas operation as an action code plus two int arguments so it can be handed on as a
 * Runnable; run sends the code to the matching canvas method.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

/**
 * Runs a deferred action on the canvas; a fatal error shows an alert and
 * exits the application.
 */
final class DeferredActionRunner implements Runnable
{	
	private final BrowserCanvas app;
	
	private int action;
	private int arg1;
	private int arg2;
	
	public DeferredActionRunner(BrowserCanvas app, int action, int arg1, int arg2){
		this.app = app;
		this.action = action;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	
	public final void run  ()
	{
		try
		{
			// Codes 1, 3, 4 and 5 are handled; code 1 reads only arg1, code 3 only arg2, and any
			// other code returns without doing anything.
			switch (action)
			{
				case 1:
					app.navigateHistory(arg1);
					break;
				case 3:
					app.openScriptDocument(arg2);
					break;
				case 4:
					app.downloadDocument(arg1, arg2);
					break;
				case 5:
					app.loadUrl(arg1, arg2);
					break;
				
			}
		}
		catch (OutOfMemoryError e)
		{
			// OutOfMemoryError is caught ahead of Throwable so it gets its own alert text; both
			// paths print the trace, show the alert and then close the window.
			e.printStackTrace();
			Router.showAlert("Error", "Out of memory. The program will now exit.", 
					AlertType.ERROR, app);
			BrowserCanvas.closeWindow();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			Router.showAlert("Error", "An error was encountered that prevents further operation " +
					"of the application. The program will now exit.", AlertType.ERROR, app);
			BrowserCanvas.closeWindow();
		}
	}
}
