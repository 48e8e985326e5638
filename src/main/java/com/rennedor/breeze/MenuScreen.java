/*
 * Builds the menu page "menu.html" in code rather than from markup. buildEnvironment first checks
 * the device clock; past the cutoff, the body holds only a notice. Otherwise it installs a
 * ten-rule style sheet, gives the body its own style and an onload handler, and builds the tree:
 * logo, two line breaks, then a "menudiv" container with five "menubtn" buttons separated by
 * spacer text nodes. It then sets a soft-key bar with a Quit key and returns a MainScope bound to
 * this page. Each node gets its own new CssStyle, is appended to its parent, and only then gets
 * onStyleChanged(0).
 */
package com.rennedor.breeze;

import unnamed.AnchorBox;
import unnamed.BrElement;
import unnamed.ContainerElement;
import unnamed.CssColor;
import unnamed.CssSelector;
import unnamed.CssStyle;
import unnamed.DefaultStyles;
import unnamed.Element;
import unnamed.Node;
import unnamed.Page;
import unnamed.Environment;
import unnamed.History;
import unnamed.ImageElement;
import unnamed.MainScope;
import unnamed.Screen;
import unnamed.TextNode;

/**
 * Page names are the strings Router.go receives, as the MIDlet does with its home page name, so
 * this page is reached by the name set in its constructor.
 */
public final class MenuScreen extends Page
{
  public MenuScreen ()
  {
    // The Page constructor runs before setName, so the name is not yet set during the superclass's
    // own setup.
    super ();
    setName ("menu.html");
  }
      
  /**
   * Fills the page in one pass: the styles field, the body's style, spacing, margin and children,
   * and the soft-key bar. Nothing here clears the body or resets those fields beforehand. The
   * return value is the MainScope created after the style sheet is installed, or null on the
   * expiry path.
   */
  public final Environment buildEnvironment()
  {
	  // element is typed as Node so the one variable can hold the TextNode, ImageElement,
	  // BrElement and Element instances created below.
	  Node element = null;
	  CssStyle style = null;
	  ContainerElement container = null;
	  
	  // The time is read once from the handset clock, so the branch below follows whatever time
	  // the device reports.
	  long time = System.currentTimeMillis();
	  
	  // the beta build stops working after this point in time
	  if(time > 1228686681428L)
	  {
	    // The body's style is cleared before the notice is added, so the notice appears without
	    // the body colours set on the normal path.
	    body.setStyle((CssStyle) null);
	    
	    // creating element and append it to children list
	    element = new TextNode("This beta application has expired.", null);
	    body.appendChild(element);
	    // On this path no style sheet, soft-key bar or scope is set up; the caller receives null
	    // and the body holds only the notice.
	    return null;
	  }
	  
	  // scope stays null until the style sheet has been assigned to the page.
	  MainScope scope = null;
	   
	     // building screen styles
	    CssStyle[] styles = new CssStyle [10];
	    	// Ten rules, one per array slot. The last CssSelector argument counts down with the
	    	// index: slot 0 gets 10, slot 9 gets 1, so each slot holds 10 minus its index.
	    	style = new CssStyle ();
	    	// div#status
	    	style.setSelector (new CssSelector ("status", null, "div", false, null, null, 10));
	    		// Every property in these sheet rules passes (short) 16384 as the first argument.
	    		// The inline element styles further down use 17, 99, 83 and -32768 instead.
	    		style.setParsedValue ((short) 16384, 65577, 10, 100);
	    		style.setValueWithPriority ((short) 16384, 131082, new CssColor (0x000099));
	    	styles [0] = style;
	    	
	    	style = new CssStyle ();
	    	// div#messageBox
	    	style.setSelector (new CssSelector ("messageBox", null, "div", false, null, null, 9));
	    		style.setParsedValue ((short) 16384, 65568, 0, 1);
	    		// The rule names the image file as a plain string value.
	    		style.setValueWithPriority ((short) 16384, 17, "failwhale.png");
	    		style.setValueWithPriority ((short) 16384, 24, new CssColor (0x000000));
	    		style.setValueWithPriority ((short) 16384, 27, new CssColor (0x000000));
	    		style.setParsedValue ((short) 16384, 65591, 12, 50);
	    		style.setValueWithPriority ((short) 16384, 28, "solid");
	    		style.setValueWithPriority ((short) 16384, 196611, "bold");
	    		style.setValueWithPriority ((short) 16384, 65589, "absolute");
	    		style.setParsedValue ((short) 16384, 65559, 0, 1);
	    		style.setValueWithPriority ((short) 16384, 22, "solid");
	    		style.setValueWithPriority ((short) 16384, 30, new CssColor (0x000000));
	    		style.setParsedValue ((short) 16384, 65562, 0, 1);
	    		style.setValueWithPriority ((short) 16384, 196622, "hidden");
	    		style.setParsedValue ((short) 16384, 65588, 14, 50);
	    		style.setValueWithPriority ((short) 16384, 25, "solid");
	    		style.setParsedValue ((short) 16384, 65572, 0, 150);
	    		// This -75, and the one two properties later, are each minus half of the 150 given
	    		// to two other properties of this rule with the same unit argument 0.
	    		style.setParsedValue ((short) 16384, 65579, 0, -75);
	    		style.setValueWithPriority ((short) 16384, 31, "solid");
	    		style.setParsedValue ((short) 16384, 65581, 0, -75);
	    		style.setValueWithPriority ((short) 16384, 131084, "center");
	    		style.setParsedValue ((short) 16384, 65577, 0, 150);
	    		style.setValueWithPriority ((short) 16384, 21, new CssColor (0x000000));
	    		style.setParsedValue ((short) 16384, 65565, 0, 1);
	    	styles [1] = style;
	    	
	    	style = new CssStyle ();
	    	// div#twits
	    	style.setSelector (new CssSelector ("twits", null, "div", false, null, null, 8));
	    		// div#twits and the body rule set the same two colours, 0x9AE4E8 and 0x000000.
	    		style.setValueWithPriority ((short) 16384, 16, new CssColor (0x9AE4E8));
	    		style.setValueWithPriority ((short) 16384, 131082, new CssColor (0x000000));
	    	styles [2] = style;
	    	
	    	style = new CssStyle ();
	    	// input.btn
	    	style.setSelector (new CssSelector (null, "btn", "input", false, null, null, 7));
	    		style.setParsedValue ((short) 16384, 65568, 0, 1);
	    		style.setValueWithPriority ((short) 16384, 196609, "small");
	    		style.setValueWithPriority ((short) 16384, 24, new CssColor (0x003366));
	    		style.setValueWithPriority ((short) 16384, 27, new CssColor (0x006699));
	    		style.setValueWithPriority ((short) 16384, 28, "solid");
	    		style.setValueWithPriority ((short) 16384, 22, "solid");
	    		style.setParsedValue ((short) 16384, 65559, 0, 1);
	    		style.setValueWithPriority ((short) 16384, 30, new CssColor (0x003366));
	    		style.setParsedValue ((short) 16384, 65562, 0, 1);
	    		style.setValueWithPriority ((short) 16384, 16, new CssColor (0x33CCFF));
	    		style.setValueWithPriority ((short) 16384, 25, "solid");
	    		style.setValueWithPriority ((short) 16384, 31, "solid");
	    		style.setValueWithPriority ((short) 16384, 21, new CssColor (0x006699));
	    		style.setValueWithPriority ((short) 16384, 196608, "times");
	    		style.setParsedValue ((short) 16384, 65565, 0, 1);
	    	styles [3] = style;
	    	
	    	style = new CssStyle ();
	    	// div.menudiv
	    	style.setSelector (new CssSelector (null, "menudiv", "div", false, null, null, 6));
	    		style.setValueWithPriority ((short) 16384, 65580, DefaultStyles.AUTO);
	    		style.setValueWithPriority ((short) 16384, 65579, DefaultStyles.AUTO);
	    		style.setParsedValue ((short) 16384, 65577, 10, 90);
	    	styles [4] = style;
	    	
	    	style = new CssStyle ();
	    	// input.menubtn
	    	style.setSelector (new CssSelector (null, "menubtn", "input", false, null, null, 5));
	    		style.setParsedValue ((short) 16384, 65568, 0, 1);
	    		style.setValueWithPriority ((short) 16384, 196609, "small");
	    		style.setValueWithPriority ((short) 16384, 24, new CssColor (0x003366));
	    		style.setValueWithPriority ((short) 16384, 27, new CssColor (0x006699));
	    		style.setValueWithPriority ((short) 16384, 28, "solid");
	    		style.setValueWithPriority ((short) 16384, 22, "solid");
	    		style.setParsedValue ((short) 16384, 65559, 0, 1);
	    		style.setValueWithPriority ((short) 16384, 30, new CssColor (0x003366));
	    		style.setParsedValue ((short) 16384, 65562, 0, 1);
	    		style.setValueWithPriority ((short) 16384, 16, new CssColor (0x33CCFF));
	    		style.setValueWithPriority ((short) 16384, 25, "solid");
	    		style.setValueWithPriority ((short) 16384, 31, "solid");
	    		style.setParsedValue ((short) 16384, 65577, 10, 100);
	    		style.setValueWithPriority ((short) 16384, 21, new CssColor (0x006699));
	    		style.setValueWithPriority ((short) 16384, 196608, "times");
	    		style.setParsedValue ((short) 16384, 65565, 0, 1);
	    	styles [5] = style;
	    	
	    	style = new CssStyle ();
	    	// .user
	    	style.setSelector (new CssSelector (null, "user", null, false, null, null, 4));
	    		style.setValueWithPriority ((short) 16384, 196609, "xx-small");
	    		style.setValueWithPriority ((short) 16384, 196611, "bold");
	    		style.setValueWithPriority ((short) 16384, 196608, "times");
	    		style.setValueWithPriority ((short) 16384, 131082, new CssColor (0x000099));
	    	styles [6] = style;
	    	
	    	style = new CssStyle ();
	    	// .text
	    	style.setSelector (new CssSelector (null, "text", null, false, null, null, 3));
	    		style.setValueWithPriority ((short) 16384, 196609, "xx-small");
	    		style.setValueWithPriority ((short) 16384, 65570, "block");
	    		style.setParsedValue ((short) 16384, 65579, 0, 5);
	    		style.setValueWithPriority ((short) 16384, 196611, "lighter");
	    		style.setValueWithPriority ((short) 16384, 196608, "times");
	    	styles [7] = style;
	    	
	    	style = new CssStyle ();
	    	// .message
	    	style.setSelector (new CssSelector (null, "message", null, false, null, null, 2));
	    		style.setParsedValue ((short) 16384, 65559, 0, 1);
	    		style.setValueWithPriority ((short) 16384, 22, "dotted");
	    		style.setValueWithPriority ((short) 16384, 21, new CssColor (0xBDB76B));
	    	styles [8] = style;
	    	
	    	style = new CssStyle ();
	    	// body
	    	style.setSelector (new CssSelector (null, null, "body", false, null, null, 1));
	    		style.setValueWithPriority ((short) 16384, 16, new CssColor (0x9AE4E8));
	    		style.setValueWithPriority ((short) 16384, 131082, new CssColor (0x000000));
	    	styles [9] = style;
	    // The sheet is assigned to the page before MainScope is constructed with this page.
	    this.styles = styles;
	    
	    scope = new MainScope(this);
	    // building screen styles
	    style = new CssStyle ();
	    	// The body's inline style repeats the two colours of the body rule, with first
	    	// argument 17.
	    	style.setValueWithPriority ((short) 17, 16, new CssColor (0x9AE4E8));
	    	style.setValueWithPriority ((short) 17, 131082, new CssColor (0x000000));
	    body.setStyle(style);
	    
	    
	    // Spacing and margin are set as bare integers; the units are left to the body element.
	    body.setSpacing(26);
	    body.setMargin(9);
	    
	    
	    // building screen events
	    body.setAttribute ( "onload", "body_onload");
	    
	    
	    // building element styles
	    style = new CssStyle ();
	    	
	    	// Every element style on this page gets this same black value under first argument
	    	// -32768, including each button style, where the call sits among its other properties.
	    	style.setValueWithPriority ((short) -32768, 131082, new CssColor (0x000000));
	    // creating element and append it to children list
	    element = new ImageElement ("twitter.png", style);
	    // The logo is the only body-level child with an id; it is matched by id rather than by
	    // class.
	    element.setId ("logo");
	    body.appendChild(element);
	    // onStyleChanged comes after appendChild for every node here; keep that order when adding
	    // children.
	    element.onStyleChanged ((short) 0);
	    
	    // the text node shares the logo's style
	    element = new TextNode (" ", style);
	    body.appendChild(element);
	    element.onStyleChanged ((short) 0);
	    
	    // building element styles
	    style = new CssStyle ();
	    	
	    	style.setValueWithPriority ((short) -32768, 131082, new CssColor (0x000000));
	    // creating element and append it to children list
	    element = new BrElement  (style);
	    // Each of the two line breaks gets its own style object, though both carry the same single
	    // value.
	    body.appendChild(element);
	    element.onStyleChanged ((short) 0);
	    
	    // building element styles
	    style = new CssStyle ();
	    	
	    	style.setValueWithPriority ((short) -32768, 131082, new CssColor (0x000000));
	    // creating element and append it to children list
	    element = new BrElement  (style);
	    body.appendChild(element);
	    element.onStyleChanged ((short) 0);
	    
	    // building element styles
	    style = new CssStyle ();
	    // Same three values as the div.menudiv rule, with priority 99.
	    style.setValueWithPriority ((short) 99, 65580, DefaultStyles.AUTO);
	    style.setValueWithPriority ((short) 99, 65579, DefaultStyles.AUTO);
	    style.setParsedValue ((short) 99, 65577, 10, 90);
	    	
	    	style.setValueWithPriority ((short) -32768, 131082, new CssColor (0x000000));
	    // creating element and append it to children list
	    container = new ContainerElement (style);
		// The children appended below are five buttons and four spacer text nodes, nine in all,
		// within the capacity of 11.
		container.setCapacity (11);
		// Links the container to the div.menudiv rule in the sheet.
		container.setClassName("menudiv");
	    body.appendChild(container);
	    container.onStyleChanged ((short) 0);
	    
	    	// building element styles
	    	style = new CssStyle ();
	    		
	    		// Each button's inline style repeats the input.menubtn values with priority 83,
	    		// plus the shared black -32768 entry. The five copies are identical, so a change
	    		// to one button's look must be made in all five.
	    		style.setParsedValue ((short) 83, 65568, 0, 1);
	    		style.setValueWithPriority ((short) 83, 196609, "small");
	    		style.setValueWithPriority ((short) 83, 24, new CssColor (0x003366));
	    		style.setValueWithPriority ((short) 83, 27, new CssColor (0x006699));
	    		style.setValueWithPriority ((short) 83, 28, "solid");
	    		style.setValueWithPriority ((short) 83, 22, "solid");
	    		style.setParsedValue ((short) 83, 65559, 0, 1);
	    		style.setValueWithPriority ((short) 83, 30, new CssColor (0x003366));
	    		style.setParsedValue ((short) 83, 65562, 0, 1);
	    		style.setValueWithPriority ((short) -32768, 131082, new CssColor (0x000000));
	    		style.setValueWithPriority ((short) 83, 16, new CssColor (0x33CCFF));
	    		style.setValueWithPriority ((short) 83, 25, "solid");
	    		style.setValueWithPriority ((short) 83, 31, "solid");
	    		style.setParsedValue ((short) 83, 65577, 10, 100);
	    		style.setParsedValue ((short) 83, 65565, 0, 1);
	    		style.setValueWithPriority ((short) 83, 196608, "times");
	    		style.setValueWithPriority ((short) 83, 21, new CssColor (0x006699));
	    	// creating element and append it to children list
	    	element = new Element ("button", "Public Feeds", style);
	    	element.setClassName("menubtn");
	    	// Only the first button gets an id; the other four are told apart only by their
	    	// onclick handler names.
	    	element.setId ("firstbutton");
	    		// building element events
	    		element.setAttribute ( "onclick", "u4_input1_onclick");
	    	// Buttons go into the container, not the body, so they pick up its layout.
	    	container.appendChild (element);
	    	element.onStyleChanged ((short) 0);
	    	
	    	// the spacer shares the button's style
	    	element = new TextNode (" ", style);
	    	// Each spacer is built from the style of the button just before it and is appended
	    	// right after that button.
	    	container.appendChild (element);
	    	element.onStyleChanged ((short) 0);
	    	
	    	// building element styles
	    	style = new CssStyle ();
	    		
	    		style.setParsedValue ((short) 83, 65568, 0, 1);
	    		style.setValueWithPriority ((short) 83, 196609, "small");
	    		style.setValueWithPriority ((short) 83, 24, new CssColor (0x003366));
	    		style.setValueWithPriority ((short) 83, 27, new CssColor (0x006699));
	    		style.setValueWithPriority ((short) 83, 28, "solid");
	    		style.setValueWithPriority ((short) 83, 22, "solid");
	    		style.setParsedValue ((short) 83, 65559, 0, 1);
	    		style.setValueWithPriority ((short) 83, 30, new CssColor (0x003366));
	    		style.setParsedValue ((short) 83, 65562, 0, 1);
	    		style.setValueWithPriority ((short) -32768, 131082, new CssColor (0x000000));
	    		style.setValueWithPriority ((short) 83, 16, new CssColor (0x33CCFF));
	    		style.setValueWithPriority ((short) 83, 25, "solid");
	    		style.setValueWithPriority ((short) 83, 31, "solid");
	    		style.setParsedValue ((short) 83, 65577, 10, 100);
	    		style.setParsedValue ((short) 83, 65565, 0, 1);
	    		style.setValueWithPriority ((short) 83, 196608, "times");
	    		style.setValueWithPriority ((short) 83, 21, new CssColor (0x006699));
	    	// creating element and append it to children list
	    	element = new Element ("button", "User Feeds", style);
	    	element.setClassName("menubtn");
	    		// building element events
	    		element.setAttribute ( "onclick", "u4_input2_onclick");
	    	// Second button, same pattern as the first: fresh style, class menubtn, onclick
	    	// handler, append, then onStyleChanged.
	    	container.appendChild (element);
	    	element.onStyleChanged ((short) 0);
	    	
	    	// the spacer shares the button's style
	    	element = new TextNode (" ", style);
	    	container.appendChild (element);
	    	element.onStyleChanged ((short) 0);
	    	
	    	// building element styles
	    	style = new CssStyle ();
	    		
	    		style.setParsedValue ((short) 83, 65568, 0, 1);
	    		style.setValueWithPriority ((short) 83, 196609, "small");
	    		style.setValueWithPriority ((short) 83, 24, new CssColor (0x003366));
	    		style.setValueWithPriority ((short) 83, 27, new CssColor (0x006699));
	    		style.setValueWithPriority ((short) 83, 28, "solid");
	    		style.setValueWithPriority ((short) 83, 22, "solid");
	    		style.setParsedValue ((short) 83, 65559, 0, 1);
	    		style.setValueWithPriority ((short) 83, 30, new CssColor (0x003366));
	    		style.setParsedValue ((short) 83, 65562, 0, 1);
	    		style.setValueWithPriority ((short) -32768, 131082, new CssColor (0x000000));
	    		style.setValueWithPriority ((short) 83, 16, new CssColor (0x33CCFF));
	    		style.setValueWithPriority ((short) 83, 25, "solid");
	    		style.setValueWithPriority ((short) 83, 31, "solid");
	    		style.setParsedValue ((short) 83, 65577, 10, 100);
	    		style.setParsedValue ((short) 83, 65565, 0, 1);
	    		style.setValueWithPriority ((short) 83, 196608, "times");
	    		style.setValueWithPriority ((short) 83, 21, new CssColor (0x006699));
	    	// creating element and append it to children list
	    	element = new Element ("button", "Update your Status", style);
	    	element.setClassName("menubtn");
	    		// building element events
	    		element.setAttribute ( "onclick", "u4_input3_onclick");
	    	// Third button, following the same steps as the two before it.
	    	container.appendChild (element);
	    	element.onStyleChanged ((short) 0);
	    	
	    	// the spacer shares the button's style
	    	element = new TextNode (" ", style);
	    	container.appendChild (element);
	    	element.onStyleChanged ((short) 0);
	    	
	    	// building element styles
	    	style = new CssStyle ();
	    		
	    		style.setParsedValue ((short) 83, 65568, 0, 1);
	    		style.setValueWithPriority ((short) 83, 196609, "small");
	    		style.setValueWithPriority ((short) 83, 24, new CssColor (0x003366));
	    		style.setValueWithPriority ((short) 83, 27, new CssColor (0x006699));
	    		style.setValueWithPriority ((short) 83, 28, "solid");
	    		style.setValueWithPriority ((short) 83, 22, "solid");
	    		style.setParsedValue ((short) 83, 65559, 0, 1);
	    		style.setValueWithPriority ((short) 83, 30, new CssColor (0x003366));
	    		style.setParsedValue ((short) 83, 65562, 0, 1);
	    		style.setValueWithPriority ((short) -32768, 131082, new CssColor (0x000000));
	    		style.setValueWithPriority ((short) 83, 16, new CssColor (0x33CCFF));
	    		style.setValueWithPriority ((short) 83, 25, "solid");
	    		style.setValueWithPriority ((short) 83, 31, "solid");
	    		style.setParsedValue ((short) 83, 65577, 10, 100);
	    		style.setParsedValue ((short) 83, 65565, 0, 1);
	    		style.setValueWithPriority ((short) 83, 196608, "times");
	    		style.setValueWithPriority ((short) 83, 21, new CssColor (0x006699));
	    	// creating element and append it to children list
	    	element = new Element ("button", "Change Settings", style);
	    	element.setClassName("menubtn");
	    		// building element events
	    		element.setAttribute ( "onclick", "u4_input4_onclick");
	    	// Fourth button, the last one followed by a spacer.
	    	container.appendChild (element);
	    	element.onStyleChanged ((short) 0);
	    	
	    	// the spacer shares the button's style
	    	element = new TextNode (" ", style);
	    	container.appendChild (element);
	    	element.onStyleChanged ((short) 0);
	    	
	    	// building element styles
	    	style = new CssStyle ();
	    		
	    		style.setParsedValue ((short) 83, 65568, 0, 1);
	    		style.setValueWithPriority ((short) 83, 196609, "small");
	    		style.setValueWithPriority ((short) 83, 24, new CssColor (0x003366));
	    		style.setValueWithPriority ((short) 83, 27, new CssColor (0x006699));
	    		style.setValueWithPriority ((short) 83, 28, "solid");
	    		style.setValueWithPriority ((short) 83, 22, "solid");
	    		style.setParsedValue ((short) 83, 65559, 0, 1);
	    		style.setValueWithPriority ((short) 83, 30, new CssColor (0x003366));
	    		style.setParsedValue ((short) 83, 65562, 0, 1);
	    		style.setValueWithPriority ((short) -32768, 131082, new CssColor (0x000000));
	    		style.setValueWithPriority ((short) 83, 16, new CssColor (0x33CCFF));
	    		style.setValueWithPriority ((short) 83, 25, "solid");
	    		style.setValueWithPriority ((short) 83, 31, "solid");
	    		style.setParsedValue ((short) 83, 65577, 10, 100);
	    		style.setParsedValue ((short) 83, 65565, 0, 1);
	    		style.setValueWithPriority ((short) 83, 196608, "times");
	    		style.setValueWithPriority ((short) 83, 21, new CssColor (0x006699));
	    	// creating element and append it to children list
	    	element = new Element ("button", "Tell A Friend", style);
	    	element.setClassName("menubtn");
	    		// building element events
	    		element.setAttribute ( "onclick", "u4_input5_onclick");
	    	container.appendChild (element);
	    	element.onStyleChanged ((short) 0);
	    
	    
	    // building element styles
	    style = new CssStyle ();
	    
	    // The history bar is installed on the page before its style is set and applied.
	    History history = new History();
	    this.setSoftKeyBar (history);
	    // The history bar gets an empty CssStyle, so it sets no values of its own here.
	    history.setStyle (style);
	    history.onStyleChanged ((short) 0);
	    
	    
	    // building element styles
	    style = new CssStyle ();
	    
	    // creating the quit key and adding it to the history
	    AnchorBox anchor = new AnchorBox ("Quit");
	    anchor.setStyle(style);
	    anchor.onStyleChanged ((short) 0);
	    anchor.setAttribute("onclick", "key1_onclick");
	    // Screen.keyRightSoft places Quit on the right soft key of the history bar.
	    history.setSoftKeyItem(anchor, Screen.keyRightSoft);
    
    // The scope returned here is the one built after the style sheet was installed.
    return scope;
  }

  /**
   * Calls initialize with null on the given environment; no page state is passed to it.
   */
  public final void attachEnvironment(Environment environment)  
  {
    environment.initialize(null);
  }
  
}
