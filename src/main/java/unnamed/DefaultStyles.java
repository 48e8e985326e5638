/*
 * Builds the renderer's shared default CSS styles once, when the class loads. A table of body
 * defaults is installed through CssStyle.setInitialValues, and a set of named base styles is
 * filled in a static block. The public constants at the end then alias those styles by kind of
 * node. Some styles are built by merging others (buttons, bordered inputs, monospace inputs, table
 * headers), so each source must be filled first and the order inside the static block matters.
 * Many constants share one instance, so changing a style through any name changes it for every
 * alias.
 */
package unnamed;

public final class DefaultStyles {
  
  /**
   * colorWhite and colorDefault both hold CssColor.WHITE. The private colors below are read inside
   * the static block, which works because static initializers run in textual order and these come
   * first.
   */
  public static final CssColor colorWhite = CssColor.WHITE;
  private static CssColor borderColorLight = CssColor.WHITE;
  private static CssColor borderColorMid = CssColor.DIM_GRAY;
  private static CssColor textColorDefault = CssColor.DARK_GRAY;
  public static final CssColor colorDefault = CssColor.WHITE;
  public static final CssColor colorGray = CssColor.GRAY;
  private static CssColor colorLight = CssColor.SILVER;
  private static CssColor centerTextColor = CssColor.WHITE;
  public static final CssColor colorBlack = CssColor.BLACK;
  private static CssColor colorMedium = CssColor.MEDIUM_GRAY;
  private static CssColor colorDarkest = CssColor.BLACK;
  
  /**
   * A Length built from CssStyle.initialValues, so it can only be created after setInitialValues
   * runs in the static block; AUTO below is this same instance.
   */
  public static final Length    defaultStyle;
  public static final CssStyle  plainStyle;
  public static final CssStyle  bodyStyle;
  public static final CssStyle  cellBaseStyle;
  public static final CssStyle  imageStyle;
  public static final CssStyle  inputStyle;
  private static CssStyle       baseButtonStyle;
  public static final CssStyle  buttonStyle;
  public static final CssStyle  highlightStyle;
  public static final CssStyle  inputBorderStyle;
  public static final CssStyle  headingXxLarge;
  public static final CssStyle  headingXLarge;
  public static final CssStyle  headingLarge;
  public static final CssStyle  headingMedium;
  public static final CssStyle  headingXSmall;
  public static final CssStyle  headingXxSmall;
  public static final CssStyle  centerStyle;
  public static final CssStyle  underlineLinkStyle;
  public static final CssStyle  underlineDottedStyle;
  public static final CssStyle  listDiscStyle;
  public static final CssStyle  listDecimalStyle;
  public static final CssStyle  tableStyle;
  public static final CssStyle  tableCellStyle;
  public static final CssStyle  tableHeaderStyle;
  public static final CssStyle  blockStyle;
  private static CssStyle       solidBorderStyle;
  public static final CssStyle  monospaceInputStyle;
  public static final CssStyle  boldStyle;
  public static final CssStyle  italicStyle;
  public static final CssStyle  monospaceStyle;
  public static final CssStyle  underlineStyle;
  public static final CssStyle  largeStyle;
  public static final CssStyle  smallStyle;
  public static final CssStyle  leftBorderStyle;
  public static final CssStyle  dottedBorderStyle;
  
  static {
    // Initial values of the document body.
    CssStyle bodyDefaults = new CssStyle();
    // bodyDefaults is filled completely before it is handed to CssStyle.setInitialValues below, so
    // any new default key belongs in this run of calls.
    bodyDefaults.setValue(15, "scroll");
    bodyDefaults.setValue(16, CssColor.BLACK);
    bodyDefaults.setIntValue(18, 0, 0);
    bodyDefaults.setIntValue(19, 0, 0);
    bodyDefaults.setValue(20, "repeat");

    // border
    bodyDefaults.setValue(21, CssColor.WHITE);
    // The border group repeats one pattern four times under its own keys: a color, the string
    // "none", then a newValue(0, 1) entry; keep the four groups parallel when editing one.
    bodyDefaults.setValue(22, "none");
    bodyDefaults.setValue(65559, bodyDefaults.newValue(0, 1));
    bodyDefaults.setValue(24, CssColor.WHITE);
    bodyDefaults.setValue(25, "none");
    bodyDefaults.setValue(65562, bodyDefaults.newValue(0, 1));
    bodyDefaults.setValue(27, CssColor.WHITE);
    bodyDefaults.setValue(28, "none");
    bodyDefaults.setValue(65565, bodyDefaults.newValue(0, 1));
    bodyDefaults.setValue(30, CssColor.WHITE);
    bodyDefaults.setValue(31, "none");
    bodyDefaults.setValue(65568, bodyDefaults.newValue(0, 1));

    bodyDefaults.setValue(65569, "none");
    bodyDefaults.setValue(65571, "none");
    bodyDefaults.setValue(196622, "visible");
    // Keys 65582 to 65585 and 65593 to 65596 are zero here; inputBorderStyle, blockStyle and
    // tableCellStyle later set 65582 to 65585 to (0, 1) on their own objects.
    bodyDefaults.setValue(65582, bodyDefaults.newValue(0, 0));
    bodyDefaults.setValue(65583, bodyDefaults.newValue(0, 0));
    bodyDefaults.setValue(65584, bodyDefaults.newValue(0, 0));
    bodyDefaults.setValue(65585, bodyDefaults.newValue(0, 0));
    bodyDefaults.setValue(65587, "auto");
    bodyDefaults.setValue(65593, bodyDefaults.newValue(0, 0));
    bodyDefaults.setValue(65594, bodyDefaults.newValue(0, 0));
    bodyDefaults.setValue(65595, bodyDefaults.newValue(0, 0));
    bodyDefaults.setValue(65596, bodyDefaults.newValue(0, 0));
    bodyDefaults.setValue(65589, "static");
    // CssStyle.AUTO_INDEX is the body default for key 65592, while bodyStyle below stores an
    // Integer 0 under the same key.
    bodyDefaults.setValue(65592, CssStyle.AUTO_INDEX);
    bodyDefaults.setValue(131084, "left");

    // body hover pseudo style
    CssStyle bodyHover = new CssStyle();
    bodyHover.setValue(131082, textColorDefault);
    bodyHover.setValue(16, borderColorMid);

    // The default style, used whenever no other style rule matches.
    CssStyle.setInitialValues(bodyDefaults);
    // setInitialValues must run first, because defaultStyle is built from CssStyle.initialValues.
    defaultStyle = new Length(CssStyle.initialValues, 0, 0);
    new Length(CssStyle.initialValues, 0, Integer.MAX_VALUE);
    
    // Every style that is later merged or aliased is created here before any values are set. The
    // order of the filling sections below therefore only matters where one style merges another.
    plainStyle = new CssStyle();
    bodyStyle = new CssStyle();
    baseButtonStyle = new CssStyle();
    buttonStyle = new CssStyle();
    highlightStyle = new CssStyle();
    headingXxLarge = new CssStyle();
    headingXLarge = new CssStyle();
    headingLarge = new CssStyle();
    headingMedium = new CssStyle();
    headingXSmall = new CssStyle();
    headingXxSmall = new CssStyle();
    // The three-argument constructor takes an alignment string and two colors. Only centerStyle,
    // underlineLinkStyle, underlineDottedStyle, leftBorderStyle and inputBorderStyle are built
    // this way.
    centerStyle = new CssStyle("center",
                               centerTextColor,
                               colorLight);
    underlineLinkStyle = new CssStyle("left",
                                      colorMedium,
                                      colorDarkest);
    underlineDottedStyle = new CssStyle("left",
                                        colorMedium,
                                        colorDarkest);
    listDiscStyle = new CssStyle();
    listDecimalStyle = new CssStyle();
    tableStyle = new CssStyle();
    tableCellStyle = new CssStyle();
    tableHeaderStyle = new CssStyle();
    new CssStyle();
    blockStyle = new CssStyle();
    solidBorderStyle = new CssStyle();
    monospaceInputStyle = new CssStyle();
    boldStyle = new CssStyle();
    italicStyle = new CssStyle();
    monospaceStyle = new CssStyle();
    underlineStyle = new CssStyle();
    largeStyle = new CssStyle();
    smallStyle = new CssStyle();
    leftBorderStyle = new CssStyle("left",
                                   colorWhite,
                                   CssColor.DARK_GRAY);
    dottedBorderStyle = new CssStyle();
    
    // body
    bodyStyle.setValue(131084, "left");
    // bodyStyle gives keys 65578 to 65581 the same newValue(0, 4) and stores Integer 0 under
    // 65592; the BODY constant is later constructed from it.
    bodyStyle.setValue(16, CssColor.DARK_GRAY);
    bodyStyle.setValue(131082, colorWhite);
    bodyStyle.setValue(65578, bodyStyle.newValue(0, 4));
    bodyStyle.setValue(65579, bodyStyle.newValue(0, 4));
    bodyStyle.setValue(65580, bodyStyle.newValue(0, 4));
    bodyStyle.setValue(65581, bodyStyle.newValue(0, 4));
    bodyStyle.setValue(65592, new Integer(0));

    // headings
    headingXxLarge.setFontWeight("bold");
    // The six heading styles differ only in font size. All are bold and set 65578 to newValue(7,
    // 6), which imageStyle also uses for 65578 and 65581.
    headingXxLarge.setFontSize("xx-large");
    headingXxLarge.setValue(65578, headingXxLarge.newValue(7, 6));

    headingXLarge.setFontWeight("bold");
    headingXLarge.setFontSize("x-large");
    headingXLarge.setValue(65578, headingXLarge.newValue(7, 6));

    headingLarge.setFontWeight("bold");
    headingLarge.setFontSize("large");
    headingLarge.setValue(65578, headingLarge.newValue(7, 6));

    headingMedium.setFontWeight("bold");
    headingMedium.setFontSize("medium");
    headingMedium.setValue(65578, headingMedium.newValue(7, 6));

    headingXSmall.setFontWeight("bold");
    headingXSmall.setFontSize("x-small");
    headingXSmall.setValue(65578, headingXSmall.newValue(7, 6));

    headingXxSmall.setFontWeight("bold");
    headingXxSmall.setFontSize("xx-small");
    headingXxSmall.setValue(65578, headingXxSmall.newValue(7, 6));

    // simple text styles
    boldStyle.setFontWeight("bold");
    italicStyle.setFontStyle("italic");
    monospaceStyle.setFontFamily("monospace");
    underlineStyle.setTextDecoration("underline");
    largeStyle.setFontSize("large");
    smallStyle.setFontSize("small");

    // cellBaseStyle gets no values in this class. It is created here, after its final declaration,
    // but before tableCellStyle merges it below.
    cellBaseStyle = new CssStyle();

    // images
    imageStyle = new CssStyle();
    imageStyle.setValue(65581, imageStyle.newValue(7, 6));
    imageStyle.setValue(65578, imageStyle.newValue(7, 6));

    // inputs
    inputStyle = new CssStyle();
    inputStyle.setValue(65578, inputStyle.newValue(5, 1));
    inputStyle.setValue(65579, inputStyle.newValue(0, 10));
    inputStyle.setValue(65580, inputStyle.newValue(0, 10));

    // solid one pixel border
    solidBorderStyle.setBorderWidths(1, 1, 1, 1);
    // solidBorderStyle must be complete before the mergeFrom calls on baseButtonStyle,
    // inputBorderStyle and leftBorderStyle that follow, since each of them reads it.
    solidBorderStyle.setBorderColors(borderColorLight, borderColorLight,
                                     borderColorLight, borderColorLight);
    solidBorderStyle.setValue(31, "solid");
    solidBorderStyle.setValue(22, "solid");
    solidBorderStyle.setValue(28, "solid");
    solidBorderStyle.setValue(25, "solid");
    solidBorderStyle.setValue(16, CssColor.DARK_GRAY);

    // buttons
    baseButtonStyle.mergeFrom(solidBorderStyle);
    // Applied after the merge, so these four colors are the last border colors set on this style,
    // after the borderColorLight ones from solidBorderStyle.
    baseButtonStyle.setBorderColors(CssColor.DARK_GRAY, CssColor.GRAY,
                                    CssColor.GRAY, CssColor.DARK_GRAY);
    baseButtonStyle.setValue(131084, "center");
    baseButtonStyle.setValue(196608, "arial");
    baseButtonStyle.setValue(196609, "small");
    baseButtonStyle.setValue(196610, "normal");
    baseButtonStyle.setValue(196611, "normal");

    // buttonStyle merges baseButtonStyle only after that style is fully configured, then sets its
    // own keys 16 and 131082.
    buttonStyle.mergeFrom(baseButtonStyle);
    buttonStyle.setValue(16, CssColor.LIGHT_GRAY);
    buttonStyle.setValue(131082, colorWhite);

    highlightStyle.setValue(16, CssColor.SILVER);

    // dotted one pixel border
    dottedBorderStyle.setBorderWidths(1, 1, 1, 1);
    // dottedBorderStyle sets the widths and the four keys 22, 25, 28 and 31, but no border colors,
    // unlike solidBorderStyle.
    dottedBorderStyle.setValue(28, "dotted");
    dottedBorderStyle.setValue(25, "dotted");
    dottedBorderStyle.setValue(31, "dotted");
    dottedBorderStyle.setValue(22, "dotted");

    // bordered input boxes
    inputBorderStyle = new CssStyle("left", colorWhite, CssColor.DARK_GRAY);
    // inputBorderStyle merges solidBorderStyle, then sets keys 65582 to 65585 to (0, 1). CHECKBOX
    // and SELECT alias it, monospaceInputStyle merges it and TEXT_AREA is constructed from it.
    inputBorderStyle.mergeFrom(solidBorderStyle);
    inputBorderStyle.setIntValue(65583, 0, 1);
    inputBorderStyle.setIntValue(65584, 0, 1);
    inputBorderStyle.setIntValue(65585, 0, 1);
    inputBorderStyle.setIntValue(65582, 0, 1);

    leftBorderStyle.mergeFrom(solidBorderStyle);

    // links
    underlineLinkStyle.setTextDecoration("underline");

    underlineDottedStyle.setTextDecoration("underline");
    // underlineDottedStyle starts from the same constructor arguments as underlineLinkStyle and
    // adds the same border settings that dottedBorderStyle uses.
    underlineDottedStyle.setBorderWidths(1, 1, 1, 1);
    underlineDottedStyle.setValue(28, "dotted");
    underlineDottedStyle.setValue(25, "dotted");
    underlineDottedStyle.setValue(31, "dotted");
    underlineDottedStyle.setValue(22, "dotted");

    // lists
    listDiscStyle.setValue(196614, "disc");
    // The two list styles differ only in the 196614 string; both set 65583 to newValue(5, 4).
    listDiscStyle.setValue(65583, listDiscStyle.newValue(5, 4));

    listDecimalStyle.setValue(196614, "decimal");
    listDecimalStyle.setValue(65583, listDecimalStyle.newValue(5, 4));

    // blocks
    blockStyle.setValue(16, CssColor.DARK_GRAY);
    blockStyle.setValue(131082, colorWhite);
    blockStyle.setIntValue(65583, 0, 1);
    blockStyle.setIntValue(65584, 0, 1);
    blockStyle.setIntValue(65585, 0, 1);
    blockStyle.setIntValue(65582, 0, 1);

    // Must follow the inputBorderStyle section, since this merges that style and only then changes
    // the font family.
    monospaceInputStyle.mergeFrom(inputBorderStyle);
    monospaceInputStyle.setFontFamily("monospace");

    // tables
    tableStyle.mergeFrom(plainStyle);
    tableStyle.setValue(196616, tableStyle.newValue(0, 1));
    tableStyle.setValue(196617, tableStyle.newValue(0, 1));

    tableCellStyle.mergeFrom(cellBaseStyle);
    tableCellStyle.setValue(65583, tableCellStyle.newValue(0, 1));
    tableCellStyle.setValue(65584, tableCellStyle.newValue(0, 1));
    tableCellStyle.setValue(65585, tableCellStyle.newValue(0, 1));
    tableCellStyle.setValue(65582, tableCellStyle.newValue(0, 1));
    tableCellStyle.setValue(65597, "middle");
    tableCellStyle.setValue(131084, "left");
    tableCellStyle.setValue(196608, "arial");
    tableCellStyle.setValue(196609, "small");
    tableCellStyle.setValue(196610, "normal");
    tableCellStyle.setValue(196611, "normal");

    // tableHeaderStyle merges the finished tableCellStyle, then adds bold weight and replaces the
    // cell's "left" under 131084 with "center".
    tableHeaderStyle.mergeFrom(tableCellStyle);
    tableHeaderStyle.setFontWeight("bold");
    tableHeaderStyle.setValue(131084, "center");
  }

  // The "auto" length (compared with ==).
  public static final Length AUTO = defaultStyle;

  // Default styles by kind of node.
  public static final CssStyle     BODY = new CssStyle(bodyStyle);
  /**
   * DIV, FORM_CONTROL, TABLE_ROW, anchorInnerStyle, paragraphStyle, brStyle and imageAlt all hold
   * the same plainStyle instance, so a change through any of them is seen by all. CHECKBOX and
   * SELECT likewise share inputBorderStyle.
   */
  public static final CssStyle  DIV = plainStyle;
  public static final CssStyle  ANCHOR = centerStyle;
  public static final CssStyle  CHECKBOX = inputBorderStyle;
  public static final CssStyle     FOCUSABLE = new CssStyle();
  public static final CssStyle  FORM_CONTROL = plainStyle;
  public static final CssStyle  ORDERED_LIST = listDecimalStyle;
  public static final CssStyle  UNORDERED_LIST = listDiscStyle;
  public static final CssStyle  SELECT = inputBorderStyle;
  public static final CssStyle  TABLE = tableStyle;
  public static final CssStyle  TABLE_ROW = plainStyle;
  public static final CssStyle  TABLE_HEADER_CELL = tableHeaderStyle;
  /**
   * TEXT_AREA and BODY are new objects made from inputBorderStyle and bodyStyle, so unlike the
   * aliases around them they are not the same references as their sources.
   */
  public static final CssStyle     TEXT_AREA = new CssStyle(inputBorderStyle);
  public static final CssStyle  anchorStyle = underlineLinkStyle;
  public static final CssStyle  anchorInnerStyle = plainStyle;
  public static final CssStyle  blockquoteStyle = leftBorderStyle;
  public static final CssStyle  paragraphStyle = plainStyle;
  public static final CssStyle  brStyle = plainStyle;
  public static final CssStyle  heading1 = headingXxLarge;
  public static final CssStyle  heading2 = headingXLarge;
  public static final CssStyle  heading3 = headingLarge;
  public static final CssStyle  heading4 = headingMedium;
  public static final CssStyle  heading5 = headingXSmall;
  public static final CssStyle  heading6 = headingXxSmall;
  public static final CssStyle  image = imageStyle;
  public static final CssStyle  imageAlt = plainStyle;
  public static final CssStyle  tableCell = tableCellStyle;
  /**
   * SOFT_KEY_BAR is the same object as blockStyle.
   */
  public static final CssStyle  SOFT_KEY_BAR = blockStyle;
}
