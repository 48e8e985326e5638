/*
 * Builds one page of a markup-driven UI in code: a ten-rule style sheet, a fixed element tree and
 * a soft-key bar, and then registers scripting classes. buildEnvironment first compares the clock
 * with a fixed cutoff; past it, the page shows only a text notice and returns null. Otherwise it
 * fills the shared styles array, creates an Env from this page and appends every element to
 * session in display order. The tree holds a logo image, a table with three timeline buttons,
 * three divs with ids status, twits and messageBox, and a history bar whose left soft key is a
 * Menu anchor. attachEnvironment then initializes the environment, registers three classes by name
 * and initializes it again with "s1" and "s2".
 */
package com.rennedor.breeze;

import unnamed.AnchorBox;
import unnamed.CssColor;
import unnamed.CssSelector;
import unnamed.CssStyle;
import unnamed.ContainerElement;
import unnamed.Env;
import unnamed.Element;
import unnamed.Environment;
import unnamed.History;
import unnamed.ImageElement;
import unnamed.Node;
import unnamed.Page;
import unnamed.JsonBridge;
import unnamed.LocalStore;
import unnamed.Screen;
import unnamed.DefaultStyles;
import unnamed.TableCell;
import unnamed.TableElement;
import unnamed.TableHeaderCell;
import unnamed.TableRow;
import unnamed.TextNode;
import unnamed.XmlHttpRequest;

/** 
 * The feed page.
 */
public final class FeedPage extends Page {
   
    
    /** Creates a new feedpage document */
    public FeedPage() {
        // The name is fixed at construction, so every FeedPage instance reports the same page
        // name.
        setName("feedpage.html");
    }

    
    /**
     * @see Page#buildEnvironment()
     */
    public final Environment buildEnvironment() {
        // The time is in milliseconds since the epoch, as returned by System.currentTimeMillis,
        // and is compared with the literal below.
        long now = System.currentTimeMillis();
        // the beta build stops working after a fixed point in time
        if (now > 1228686681428L) {
            // In the expired branch the session loses its style and gets a single unstyled text
            // node, and no Env is created.
            session.setStyle((CssStyle)null);
            TextNode text = new TextNode("This beta application has expired.",
                (CssStyle)null);
            session.appendChild(text);
            // A null return is the only signal that the page expired. attachEnvironment
            // dereferences its argument, so this result must not be passed to it.
            return null;
        }
        // The array size must equal the number of rules. All ten slots, 0 through 9, are filled
        // below, and none is left null.
        CssStyle[] styles = new CssStyle[10];
        
        // Each rule takes a CssSelector and then property entries keyed by a numeric code, all at
        // priority 16384. The selector's last argument falls from 10 for styles[0] to 1 for
        // styles[9], following array order.
        CssStyle rule = new CssStyle();
        rule.setSelector(new CssSelector("status",null,
            "div",false,null,null,10));
        // Rules mix two setters: setParsedValue takes two ints after the code, while
        // setValueWithPriority takes a CssColor, a string or a DefaultStyles constant.
        rule.setParsedValue((short)16384,65577,10,100);
        rule.setValueWithPriority((short)16384,131082,new CssColor(153));
        styles[0] = rule;
        
        // The codes and values of this rule appear again in the inline style of the messageBox div
        // further down, which uses priority 149 and adds one entry.
        rule = new CssStyle();
        rule.setSelector(new CssSelector("messageBox",null,
            "div",false,null,null,9));
        rule.setParsedValue((short)16384,65568,0,1);
        rule.setValueWithPriority((short)16384,17,"failwhale.png");
        rule.setValueWithPriority((short)16384,24,new CssColor(0));
        rule.setValueWithPriority((short)16384,27,new CssColor(0));
        rule.setParsedValue((short)16384,65591,12,50);
        rule.setValueWithPriority((short)16384,28,"solid");
        rule.setValueWithPriority((short)16384,196611,"bold");
        rule.setValueWithPriority((short)16384,65589,"absolute");
        rule.setParsedValue((short)16384,65559,0,1);
        rule.setValueWithPriority((short)16384,22,"solid");
        rule.setValueWithPriority((short)16384,30,new CssColor(0));
        rule.setParsedValue((short)16384,65562,0,1);
        rule.setValueWithPriority((short)16384,196622,"hidden");
        rule.setParsedValue((short)16384,65588,14,50);
        rule.setValueWithPriority((short)16384,25,"solid");
        rule.setParsedValue((short)16384,65572,0,150);
        rule.setParsedValue((short)16384,65579,0,-75);
        rule.setValueWithPriority((short)16384,31,"solid");
        rule.setParsedValue((short)16384,65581,0,-75);
        rule.setValueWithPriority((short)16384,131084,"center");
        rule.setParsedValue((short)16384,65577,0,150);
        rule.setValueWithPriority((short)16384,21,new CssColor(0));
        rule.setParsedValue((short)16384,65565,0,1);
        styles[1] = rule;
        
        // This rule sets codes 16 and 131082 to the same colours as the body rule in styles[9] and
        // the document default style.
        rule = new CssStyle();
        rule.setSelector(new CssSelector("twits",null,
            "div",false,null,null,8));
        rule.setValueWithPriority((short)16384,16,new CssColor(10151144));
        rule.setValueWithPriority((short)16384,131082,new CssColor(0));
        styles[2] = rule;
        
        // Rules styles[3] and styles[5] have the same entries, except that styles[5] also sets
        // code 65577 to (10,100). The second selector argument, "btn", is the class name given to
        // the three buttons.
        rule = new CssStyle();
        rule.setSelector(new CssSelector(null,"btn",
            "input",false,null,null,7));
        rule.setParsedValue((short)16384,65568,0,1);
        rule.setValueWithPriority((short)16384,196609,"small");
        rule.setValueWithPriority((short)16384,24,new CssColor(13158));
        rule.setValueWithPriority((short)16384,27,new CssColor(26265));
        rule.setValueWithPriority((short)16384,28,"solid");
        rule.setValueWithPriority((short)16384,22,"solid");
        rule.setParsedValue((short)16384,65559,0,1);
        rule.setValueWithPriority((short)16384,30,new CssColor(13158));
        rule.setParsedValue((short)16384,65562,0,1);
        rule.setValueWithPriority((short)16384,16,new CssColor(3394815));
        rule.setValueWithPriority((short)16384,25,"solid");
        rule.setValueWithPriority((short)16384,31,"solid");
        rule.setValueWithPriority((short)16384,21,new CssColor(26265));
        rule.setValueWithPriority((short)16384,196608,"times");
        rule.setParsedValue((short)16384,65565,0,1);
        styles[3] = rule;
        
        // For codes 65580 and 65579 this rule takes the shared DefaultStyles.AUTO constant instead
        // of a literal.
        rule = new CssStyle();
        rule.setSelector(new CssSelector(null,"menudiv",
            "div",false,null,null,6));
        rule.setValueWithPriority((short)16384,65580,DefaultStyles.AUTO);
        rule.setValueWithPriority((short)16384,65579,DefaultStyles.AUTO);
        rule.setParsedValue((short)16384,65577,10,90);
        styles[4] = rule;
        
        rule = new CssStyle();
        rule.setSelector(new CssSelector(null,"menubtn",
            "input",false,null,null,5));
        rule.setParsedValue((short)16384,65568,0,1);
        rule.setValueWithPriority((short)16384,196609,"small");
        rule.setValueWithPriority((short)16384,24,new CssColor(13158));
        rule.setValueWithPriority((short)16384,27,new CssColor(26265));
        rule.setValueWithPriority((short)16384,28,"solid");
        rule.setValueWithPriority((short)16384,22,"solid");
        rule.setParsedValue((short)16384,65559,0,1);
        rule.setValueWithPriority((short)16384,30,new CssColor(13158));
        rule.setParsedValue((short)16384,65562,0,1);
        rule.setValueWithPriority((short)16384,16,new CssColor(3394815));
        rule.setValueWithPriority((short)16384,25,"solid");
        rule.setValueWithPriority((short)16384,31,"solid");
        rule.setParsedValue((short)16384,65577,10,100);
        rule.setValueWithPriority((short)16384,21,new CssColor(26265));
        rule.setValueWithPriority((short)16384,196608,"times");
        rule.setParsedValue((short)16384,65565,0,1);
        styles[5] = rule;
        
        // Rules styles[6] through styles[8] pass null as the element argument of their selector
        // and set only the second argument.
        rule = new CssStyle();
        rule.setSelector(new CssSelector(null,"user",
            null,false,null,null,4));
        rule.setValueWithPriority((short)16384,196609,"xx-small");
        rule.setValueWithPriority((short)16384,196611,"bold");
        rule.setValueWithPriority((short)16384,196608,"times");
        rule.setValueWithPriority((short)16384,131082,new CssColor(153));
        styles[6] = rule;
        
        rule = new CssStyle();
        rule.setSelector(new CssSelector(null,"text",
            null,false,null,null,3));
        rule.setValueWithPriority((short)16384,196609,"xx-small");
        rule.setValueWithPriority((short)16384,65570,"block");
        rule.setParsedValue((short)16384,65579,0,5);
        rule.setValueWithPriority((short)16384,196611,"lighter");
        rule.setValueWithPriority((short)16384,196608,"times");
        styles[7] = rule;
        
        rule = new CssStyle();
        rule.setSelector(new CssSelector(null,"message",
            null,false,null,null,2));
        rule.setParsedValue((short)16384,65559,0,1);
        rule.setValueWithPriority((short)16384,22,"dotted");
        rule.setValueWithPriority((short)16384,21,new CssColor(12433259));
        styles[8] = rule;
        
        // This rule sets the same two codes and colours as the document default style built just
        // after the Env.
        rule = new CssStyle();
        rule.setSelector(new CssSelector(null,null,
            "body",false,null,null,1));
        rule.setValueWithPriority((short)16384,16,new CssColor(10151144));
        rule.setValueWithPriority((short)16384,131082,new CssColor(0));
        styles[9] = rule;
                
        // The rule sheet is stored on the page before the Env is constructed from this page.
        this.styles = styles;        
        // build environment
        Env environment = new Env(this);
        // document style
        CssStyle defaultStyle = new CssStyle();
        // The document style uses priority 17 for the same two colour entries the body and twits
        // rules set at 16384.
        defaultStyle.setValueWithPriority((short)17,16,new CssColor(10151144));
        defaultStyle.setValueWithPriority((short)17,131082,new CssColor(0));
        session.setStyle(defaultStyle);
          
        // Padding and capacity are set on session before any child is appended to it.
        session.setPadding(42);
        session.setCapacity(11);
    CssStyle style;
    TableRow  row;
    ContainerElement cell;
        // event handlers
        session.setAttribute("onload","body_onload");
        // style for image
        style = new CssStyle();
        // The image and the single-space text after it share this one style object.
        style.setValueWithPriority((short)-32768,131082,new CssColor(0));
        Node image = new ImageElement("twitter.png",style);
        image.setId("logo");
        session.appendChild(image);
        // Each node is appended to its parent first and only then gets onStyleChanged((short)0).
        // Every element below follows this append-then-notify order.
        image.onStyleChanged((short)0);
        TextNode text = new TextNode(" ",style);
        session.appendChild(text);
        text.onStyleChanged((short)0);
    CssStyle tableStyle;
        // container style
        style = new CssStyle();
        style.setValueWithPriority((short)-32768,131082,new CssColor(0));
        // The container is set to capacity 3, and only the timelines table is appended to it.
        ContainerElement tableContainer = new ContainerElement(style);
        tableContainer.setCapacity(3);
        session.appendChild(tableContainer);
        tableContainer.onStyleChanged((short)0);
        // table for timelines
        tableStyle = new CssStyle();
        // This style mixes priorities: 16384 for code 65577 and -32768 for the colour. The
        // buttons' inline styles below use the same two settings.
        tableStyle.setParsedValue((short)16384,65577,10,100);
        tableStyle.setValueWithPriority((short)-32768,131082
            ,new CssColor(0));
        TableElement updatesTable = new TableElement(tableStyle);
        updatesTable.setId("timelines");
        tableContainer.appendChild(updatesTable);
        updatesTable.onStyleChanged((short)0);        
		// row style
		style = new CssStyle();
		// Each row and cell gets a fresh CssStyle, so changing one does not affect the others. The
		// header cell is the exception, as its text node reuses the cell's style.
		style.setValueWithPriority((short)-32768,131082,new CssColor(0));
		// first row
		row = new TableRow(style);
		updatesTable.appendChild(row);
		row.onStyleChanged((short)0);
        	// cell style
		style = new CssStyle();
		style.setValueWithPriority((short)-32768,131082,new CssColor(0));
		// Only the header cell gets code 65597, set to "bottom". The button cells below carry only
		// the colour entry.
		style.setValueWithPriority((short)16384,65597,"bottom");
		// first cell in first row
		cell = new TableHeaderCell(3,1,style);
		// The header cell is built with 3 as its first argument. That matches the three button
		// cells in the next row, which are each built with 1.
		row.appendChild(cell);
		cell.onStyleChanged((short)0);
		text = new TextNode("Select Time Line:",style);
		cell.appendChild(text);
		text.onStyleChanged((short)0);
		// second row
		style = new CssStyle();
		style.setValueWithPriority((short)-32768,131082,new CssColor(0));
		row = new TableRow(style);
		updatesTable.appendChild(row);
		row.onStyleChanged((short)0);
		// first cell in second row
		style = new CssStyle();
		style.setValueWithPriority((short)-32768,131082,new CssColor(0));
		cell = new TableCell(1,1,style);
		row.appendChild(cell);
		cell.onStyleChanged((short)0);
		Element input;
		// Each button has its own copy of this style. Its codes and values equal those of rule
		// styles[5]: most are at priority 115, code 65577 is at 16384, and code 131082 is added at
		// -32768.
		style = new CssStyle();
		style.setParsedValue((short)115,65568,0,1);
		style.setValueWithPriority((short)115,
				196609,"small");
		style.setValueWithPriority((short)115,
				24,new CssColor(13158));
		style.setValueWithPriority((short)115,
				27,new CssColor(26265));
		style.setValueWithPriority((short)115,
				28,"solid");
		style.setValueWithPriority((short)115,
				22,"solid");
		style.setParsedValue((short)115,
				65559,0,1);
		style.setValueWithPriority((short)115,
				30,new CssColor(13158));
		style.setParsedValue((short)115,
				65562,0,1);
		style.setValueWithPriority((short)-32768,
				131082,new CssColor(0));
		style.setValueWithPriority((short)115,
				16,new CssColor(3394815));
		style.setValueWithPriority((short)115,
				25,"solid");
		style.setValueWithPriority((short)115,
				31,"solid");
		style.setParsedValue((short)16384,
				65577,10,100);
		style.setParsedValue((short)115,65565,0,1);
		style.setValueWithPriority((short)115,
				196608,"times");
		style.setValueWithPriority((short)115,
				21,new CssColor(26265));
		// The element is created with tag "button", while the btn selector in styles[3] names
		// "input" as its element argument.
		input = new Element("button","Public",style);
		input.setClassName("btn");
		input.setId("public");
		// The three buttons differ only in label, id and onclick handler name
		// (u3_input1/2/3_onclick). The style block is copied three times, so changing the button
		// look means editing each copy.
		input.setAttribute("onclick","u3_input1_onclick");
		cell.appendChild(input);
		input.onStyleChanged((short)0);
		// second cell in second row
		style = new CssStyle();
		style.setValueWithPriority((short)-32768,131082,new CssColor(0));
		cell = new TableCell(1,1,style);
		row.appendChild(cell);
		cell.onStyleChanged((short)0);
		// This block is the same as the Public button's style. Only the element fields after it
		// differ.
		style = new CssStyle();
		style.setParsedValue((short)115,65568,0,1);
		style.setValueWithPriority((short)115,
				196609,"small");
		style.setValueWithPriority((short)115,
				24,new CssColor(13158));
		style.setValueWithPriority((short)115,
				27,new CssColor(26265));
		style.setValueWithPriority((short)115,
				28,"solid");
		style.setValueWithPriority((short)115,
				22,"solid");
		style.setParsedValue((short)115,
				65559,0,1);
		style.setValueWithPriority((short)115,
				30,new CssColor(13158));
		style.setParsedValue((short)115,
				65562,0,1);
		style.setValueWithPriority((short)-32768,
				131082,new CssColor(0));
		style.setValueWithPriority((short)115,
				16,new CssColor(3394815));	
		style.setValueWithPriority((short)115,
				25,"solid");
		style.setValueWithPriority((short)115,
				31,"solid");
		style.setParsedValue((short)16384,
				65577,10,100);
		style.setParsedValue((short)115,65565,0,1);
		style.setValueWithPriority((short)115,
				196608,"times");
		style.setValueWithPriority((short)115,
				21,new CssColor(26265));
		input = new Element("button","Mine",style);
		input.setClassName("btn");
		input.setId("mine");
		input.setAttribute("onclick","u3_input2_onclick");
		cell.appendChild(input);
		input.onStyleChanged((short)0);
		// third cell in second row
		style = new CssStyle();
		style.setValueWithPriority((short)-32768,131082,new CssColor(0));
		cell = new TableCell(1,1,style);
		row.appendChild(cell);
		cell.onStyleChanged((short)0);
		// This is the third copy of the button style, for the Friends button with id "friend".
		style = new CssStyle();
		style.setParsedValue((short)115,65568,0,1);
		style.setValueWithPriority((short)115,
				196609,"small");
		style.setValueWithPriority((short)115,
				24,new CssColor(13158));
		style.setValueWithPriority((short)115,
				27,new CssColor(26265));
		style.setValueWithPriority((short)115,
				28,"solid");
		style.setValueWithPriority((short)115,
				22,"solid");
		style.setParsedValue((short)115,
				65559,0,1);
		style.setValueWithPriority((short)115,
				30,new CssColor(13158));
		style.setParsedValue((short)115,
				65562,0,1);
		style.setValueWithPriority((short)-32768,
				131082,new CssColor(0));
		style.setValueWithPriority((short)115,
				16,new CssColor(3394815));
		style.setValueWithPriority((short)115,
				25,"solid");
		style.setValueWithPriority((short)115,
				31,"solid");
		style.setParsedValue((short)16384,
				65577,10,100);
		style.setParsedValue((short)115,65565,0,1);
		style.setValueWithPriority((short)115,
				196608,"times");
		style.setValueWithPriority((short)115,
				21,new CssColor(26265));
		input = new Element("button","Friends",style);
		input.setClassName("btn");
		input.setId("friend");
		input.setAttribute("onclick","u3_input3_onclick");
		cell.appendChild(input);
		input.onStyleChanged((short)0);
		// status container style
		style = new CssStyle();
		// The inline status style repeats the two entries of rule styles[0], with the same values
		// but at priority 165.
		style.setParsedValue((short)165,65577,10,100);
		style.setValueWithPriority((short)165,131082,new CssColor(153));
		ContainerElement statusDiv = new ContainerElement(style);
		// The ids status, twits and messageBox use the same strings as the first selector argument
		// of styles[0] through styles[2].
		statusDiv.setId("status");
		session.appendChild(statusDiv);
		statusDiv.onStyleChanged((short)0);
        // twits container style
        style = new CssStyle();
        // The inline twits style repeats rule styles[2] at priority 133.
        style.setValueWithPriority((short)133,16
            ,new CssColor(10151144));
        style.setValueWithPriority((short)133,131082
            ,new CssColor(0));
        ContainerElement twitsDiv = new ContainerElement(style);
        twitsDiv.setId("twits");
        session.appendChild(twitsDiv);
        twitsDiv.onStyleChanged((short)0);
    //	message box container style
            style = new CssStyle();
    		// The messageBox inline style repeats every entry of rule styles[1] at priority 149.
    		// It includes the image file name set under code 17.
    		style.setParsedValue((short)149,65568,0,1);
    		style.setValueWithPriority((short)149,17,"failwhale.png");
    		style.setValueWithPriority((short)149,24,new CssColor(0));
    		style.setValueWithPriority((short)149,27,new CssColor(0));
    		style.setParsedValue((short)149,65591,12,50);
    		style.setValueWithPriority((short)149,28,"solid");
    		style.setValueWithPriority((short)149,196611,"bold");
    		style.setValueWithPriority((short)149,65589,"absolute");
    		style.setParsedValue((short)149,65559,0,1);
    		style.setValueWithPriority((short)149,22,"solid");
    		style.setValueWithPriority((short)149,30,new CssColor(0));
    		style.setParsedValue((short)149,65562,0,1);
    		// This is the one entry in the block at priority -32768, the same colour entry every
    		// other element carries.
    		style.setValueWithPriority((short)-32768,131082,new CssColor(0));
    		style.setValueWithPriority((short)149,196622,"hidden");
    		style.setValueWithPriority((short)149,25,"solid");
    		style.setParsedValue((short)149,65588,14,50);
    		style.setParsedValue((short)149,65579,0,-75);
    		style.setParsedValue((short)149,65572,0,150);
    		style.setValueWithPriority((short)149,31,"solid");
    		style.setParsedValue((short)149,65581,0,-75);
    		style.setParsedValue((short)149,65577,0,150);
    		style.setValueWithPriority((short)149,131084,"center");
    		style.setParsedValue((short)149,65565,0,1);
    		style.setValueWithPriority((short)149,21,new CssColor(0));
            // The message box is the last child appended to session, after the status and twits
            // divs.
            ContainerElement messageBoxDiv = new ContainerElement(style);
            messageBoxDiv.setId("messageBox");
            session.appendChild(messageBoxDiv);
            messageBoxDiv.onStyleChanged((short)0);
         
        // history
        style = new CssStyle();
        // The history bar is given an empty style. It is installed as the soft-key bar before its
        // style is set and notified.
        History history = new History();
        setSoftKeyBar(history);
        history.setStyle(style);
        history.onStyleChanged((short)0);
        // first automatically activated link
        style = new CssStyle();
        // The anchor gets its own empty style and the onclick handler name key0_onclick. It is
        // placed on Screen.keyLeftSoft, so the left soft key activates the Menu entry.
        AnchorBox anchor = new AnchorBox("Menu");
        anchor.setStyle(style);
        anchor.onStyleChanged((short)0);
        anchor.setAttribute("onclick","key0_onclick");
        history.setSoftKeyItem(anchor,Screen.keyLeftSoft);
            
        // The Env is returned once the whole tree and the soft-key bar are attached.
        return environment;
    }

    /**
     * @see Page#attachEnvironment(Environment)
     */
    public final void attachEnvironment(Environment environment) {
        // initialize(null) runs first, before any class is registered. The named initializations
        // come last.
        environment.initialize(null);
        // class implementations
        environment.registerClass("CMLocalStore",
              (new LocalStore()).getClass(),
              (new LocalStore()).getClass());    
        // Each registration creates two throwaway instances only to get their runtime class, and
        // passes that same class for both arguments. The three names are CMLocalStore,
        // CMXMLHttpRequest and CMJSON.
        environment.registerClass("CMXMLHttpRequest",
              (new XmlHttpRequest()).getClass(),
              (new XmlHttpRequest()).getClass());
        environment.registerClass("CMJSON",
              (new JsonBridge()).getClass(),
              (new JsonBridge()).getClass());
        // The loop runs for i = 1 and 2 and calls initialize("s1") and then initialize("s2"), both
        // after the three classes are registered.
        for (int i = 1; i <= 2; i++)  
            environment.initialize("s"+i);
    }
    
}
