/*
 * Holds the settings for one table column: name, title, width, alignment code, sort type and
 * flags, heading, tooltip and fixed width. Every constructor ends in the private eleven-argument
 * constructor, the only one that assigns fields. The overloads differ only in which values come
 * from the caller and which are filled with class defaults or sentinels. The getters resolve those
 * sentinels when called: heading and tooltip fall back to the title while they hold the no-value
 * sentinel, and display alignment falls back to the alignment while it holds the unset integer.
 * widthKey is static and builds a property key from a prefix, apart from any instance.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.control.TableColumn;

public final class ColumnSpec
{
   /**
    * Alignment codes compared by getAlignmentStyle; the public constructors that take no name
    * store the left code whatever align they receive.
    */
   private static int alignLeftCode = 0x14;
   private static int alignRightCode= 0x15;
   private static int alignCenterCode=0x16;
   private static boolean sortable=true;
   private static boolean editable=false;
   /**
    * Suffix that widthKey appends to the prefixed id.
    */
   private static String widthPrefix="width.";
   private static String widthValuePrefix="width.v";
   private static final boolean visibleDefault = true;
   private static final boolean sortDefault=true;
   private static final String noValueMarker="_no_value_";
   private static final String noValueSentinel="_no_value_";//sentinel value for 'no value' — but one a real title or tooltip would never have
   /**
    * Sentinel meaning fixedWidth is unset, so pixelWidth scales width instead.
    */
   private static final int unsetWidth=-99999;
   /**
    * Sentinel meaning displayAlignment is unset, so getDisplayAlignment returns alignment instead.
    */
   private static final int unsetInt=-99999;
   private String        name;
   private String        title;
   private double        width;
   private int           alignment;
   private boolean sortableFlag;
   private javafx.scene.control.TableColumn.SortType sortType;
   private String        heading;
   private String        tooltip;
   private int           fixedWidth; //used instead of width when set
   private int           displayAlignment;
   /**
    * Backs both isVisible and setVisible; the chained constructors pass visibleDefault or a
    * caller's visible value into it.
    */
   private boolean quickFilterVisible;
   public static final String defaultText = null;

   public ColumnSpec(final String title, final double width, final int align)
   {
      // the alignment argument is not used; the column is left aligned
      this(null, title, width, alignLeftCode, visibleDefault);
   }

   private ColumnSpec(final String title, final double width, final int align, final boolean visible)
   {
      this(null, title, width, align, null, visible, noValueSentinel, noValueSentinel, unsetWidth, unsetInt, visibleDefault);
   }
   /**
    *
    * @param title    column title
    * @param width    column width
    * @param align    ignored; the column is left aligned
    * @param sortType sort type
    * @param sortable ignored; the column is sortable
    */
  public ColumnSpec(final String title, final double width, final int align, final TableColumn.SortType sortType, final boolean sortable)
   {
      this(null, title, width, alignLeftCode, sortType,  true, noValueSentinel, noValueSentinel, unsetWidth, unsetInt, visibleDefault);
   }


  private ColumnSpec(final String title, final double width
     , final int align
  , final boolean sortable, final String tooltip)
   {
      this(null, title, width, align, null, sortable, noValueSentinel, tooltip, unsetWidth, unsetInt, visibleDefault);
   }

   private ColumnSpec(final String title, final double width, final int fixedWidthVal, final int align, final boolean sortable)
   {
      this(null, title, width, align, null, sortable, noValueSentinel, noValueSentinel, fixedWidthVal, unsetInt, visibleDefault);
   }

   private ColumnSpec(final String title, final double width, final int align, final boolean sortable, final boolean visible)
   {
      this(null, title, width, align, null, sortable, noValueSentinel, noValueSentinel, unsetWidth, unsetInt, visible);
   }
   private ColumnSpec(final String _name, final String title, final double width, final int align)
   {
      this(_name, title, width, align, sortDefault);
   }
   /*
   * Use this when the client wants to set even the name explicitly
    */
   public ColumnSpec(final String _name, final String title, final double width, final int align, final boolean sortable)
   {
      this(_name, title, width, align, null, sortDefault, noValueSentinel, noValueSentinel, unsetWidth, unsetInt, visibleDefault);
   }
   
  public ColumnSpec(final String _name, final String title, final double width, final int align
    , final TableColumn.SortType sortType, final boolean sortable)
   {
      this(_name, title, width, align, sortType, sortDefault, noValueSentinel, noValueSentinel, unsetWidth, unsetInt, visibleDefault);
   }

   private ColumnSpec(final String _name, final String title, final double width
     , final int align, final boolean sortable, final String tooltip)
   {
      this(_name, title, width, align, null, sortable, noValueSentinel, tooltip, unsetWidth, unsetInt, visibleDefault);
   }

   public ColumnSpec(final String _name, final String title, final double width, final int fixedWidth, final int align, final boolean sortable)
   {
      this(_name, title, width, align, null, sortable, noValueSentinel, noValueSentinel, fixedWidth, unsetInt, visibleDefault);
   }
   public ColumnSpec(final String _name, final String title, final double width
      , final int fixedWidth, final int align, final javafx.scene.control.TableColumn.SortType sortType, final boolean sortable)
   {
      this(_name, title, width, align, sortType, sortDefault, noValueSentinel, noValueSentinel, fixedWidth, unsetInt, visibleDefault);
   }
   
   public ColumnSpec(final String _name, final String title, final double width, final int align
     , final boolean sortable, final boolean quickFilterVisible) 
   {   
      this(_name, title, width, align, null, sortable, noValueSentinel, noValueSentinel, unsetWidth, unsetInt, quickFilterVisible);
   }
  
  public ColumnSpec(final String _name, final String title, final double width, final int align
  , final javafx.scene.control.TableColumn.SortType sortType
     , final boolean sortable, final boolean quickFilterVisible) 
   {
       this(_name, title, width, align, sortType,  sortable, noValueSentinel, noValueSentinel, unsetWidth, unsetInt, quickFilterVisible);
   }
  
   /**
    * Heading and tooltip arrive as noValueSentinel unless a caller supplies a tooltip, and
    * fixedWidth arrives as unsetWidth unless one is given.
    */
   private ColumnSpec(final String _name, final String title, final double width
      , final int align
      ,final javafx.scene.control.TableColumn.SortType sortType
      , final boolean sortable
      , final String heading, final String tooltip, final int fixedWidth
      , final int displayAlign
      , final boolean quickFilterVisible)
   {
      super();
      this.name = _name;
      this.title = title;
      this.width = width;
      this.alignment = align;
      this.sortableFlag = sortable;
      this.sortType    = sortType;
      this.heading = heading;
      this.tooltip = tooltip;
      this.fixedWidth = fixedWidth;
      // Starts as unsetInt, so getDisplayAlignment reports alignment until setDisplayAlignment
      // assigns a value.
      this.displayAlignment = unsetInt;
      this.quickFilterVisible = quickFilterVisible;
   }

   /*
    * Returns the width property key prefix for the given prefix.
    */
   public static synchronized String widthKey(final AppProperty props, final String prefix)
   {
      return AppProperty.getIdPrefixed(prefix) + widthPrefix;
   }


  public final javafx.scene.control.TableColumn.SortType getSortType()
  {
     return sortType;
  }

  private void setSortType(final javafx.scene.control.TableColumn.SortType sortType)
  {
     this.sortType = sortType;
  }


  private void setName(String _name)
  {
      this.name = _name;
   }
  public final String getName()
  {
      return name;
   }


   public final void setTitle(String t)
   {
      title = t;
   }
   
   private String getTitleRaw()
   {
      return title;
   }
   
   /*
   * Title with '*' markers replaced by spaces.
    */
   public final String getDisplayTitle()
   {
      // Replaces each '*' with a space and keeps any newline, so "*\nRate" becomes " \nRate". A
      // null title throws NullPointerException here.
      return title.replace('*', ' ');
   }

   private void setWidth(final double w)
   {
      width=w;
   }

   public final double getWidth()
   {
      return width;
   }

   private void setAlignment(final int a)
   {
      alignment = a;
   }

   public final int getAlignment()
   {
      return alignment;
   }

   /**
    * The left code maps to "hmm_center_left" and the right code to "hmm_center_right"; any other
    * value, the center code included, keeps "hmm_center".
    */
   public final String getAlignmentStyle() {
      String value="hmm_center";
      if (alignment==alignLeftCode) {
         value="hmm_center_left";
      }
      else if (alignment==alignRightCode) {
         value="hmm_center_right";
      }
      return value;
   }
   
   private void setSortable(final boolean b)
   {
      this.sortableFlag = b;
   }

   public final boolean isSortable()
   {
      return sortableFlag;
   }

   private void setHeading(final String h)
   {
      heading = h;
   }

   public final String getHeading()
   {
      // The sentinel is compared with equals, so a heading whose text equals the sentinel also
      // counts as unset.
      if(noValueSentinel.equals(heading))
      {
         //No heading set: use the title without leading "*\n" markers
         String retval = title;
         // Strips every leading "*\n" pair, not just the first: "*\n*\nRate" yields "Rate", while
         // "Rate*\n" is left unchanged.
         while (retval.startsWith("*\n"))
         {
				retval = retval.substring(2);
         }
         return retval;
      }
      return heading;
   }

   private void setTooltip(final String t)
   {
        this.tooltip = t;
   }

   public final String getTooltip()
   {
      // An unset tooltip shows the raw title with its markers, unlike getHeading, which strips
      // leading "*\n" pairs.
      if(noValueSentinel.equals(tooltip))
      {
         return title;
      }
      return tooltip;
   }
   private void setFixedWidth(final int w)
   {
      this.fixedWidth = w;
   }

   private int pixelWidth()
   {
      // Once set, fixedWidth takes precedence. Either value is scaled by 0.72 and truncated, so
      // width 100 gives 72 and fixedWidth 50 gives 36.
      if (fixedWidth == unsetWidth)
      {
         return (int)(width*0.72);
      }
      return (int)(fixedWidth*0.72);
   }

   private void setDisplayAlignment(final int a)
   {
      displayAlignment = a;
   }
   /**
    * Display alignment, or the alignment if no display alignment is set.
    */
   public final int getDisplayAlignment()
   {
      if(unsetInt==displayAlignment)
      {
         return alignment;
      }
      return displayAlignment;
   }
   
   private void setVisible(final boolean v)
   {
      this.quickFilterVisible = v;
   }
   
   public final boolean isVisible()
   {
      return quickFilterVisible;
   }
   
   @Override
   public final String toString()
   {
      // Returns the raw title, so '*' markers appear as written, unlike getDisplayTitle.
      return title;
   }
}
