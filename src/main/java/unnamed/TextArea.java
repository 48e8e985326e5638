/*
 * Multi-line text input element. It keeps row and column counts, 8 by 30 with empty text by
 * default, exposes them to scripts, and displays through a WrappedTextView. Writing rows or cols
 * from a script narrows the number to int and invalidates the document, so the next layout uses
 * the new size; other keys are handled by Element.
 */
package unnamed;

/**
 * This class represents an html TextArea
 */
public final class TextArea extends Element {

	protected int rows, cols;

	protected int firstVisibleLine, heightHint;
	
	protected void createUi() {
		ui = new WrappedTextView(this);
	}
	
	public TextArea(){
		this(8, 30, "", null);
	}
	
	private TextArea(int rows, int cols, String text, CssStyle style){
		tagName="TEXTAREA";
		setStyle(null); //default style
		this.rows=rows;
		setFlags(4096);
		this.cols=cols;
		setInnerText(text);
		setTextValue(text);
	}
	
	public String getTagName(){
		return "textarea";
	}

	public Value getProperty(String key){
		Environment env = getEnvironment();
		if (key.equals("rows"))
			return new Value(env, rows);
		else if (key.equals("cols"))
			return new Value(env, cols);
		return super.getProperty(key);
	}
	
	public void setProperty(String key, Value val){
		if (key.equals("rows")){
			this.rows = (int)val.toPrimitive().numberValue();
			getDocument().invalidate();
		} else if (key.equals("cols")){
			this.cols = (int)val.toPrimitive().numberValue();
			getDocument().invalidate();
		} else 
			super.setProperty(key, val);
	}
}
