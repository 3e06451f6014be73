/*
 * Models a named category for grouping transactions: an optional parent, a flag for inclusion in
 * totals, and a list of wildcard patterns that decide which transaction descriptions belong to it.
 * Changes travel as JavaBeans property-change events: a Wildcard edit fires to its WildcardList,
 * the list fires to this category, and the category rebuilds its cached HTML summary of the
 * wildcards and fires its own event to whoever registered on getBean. Every setter rebuilds that
 * summary and fires events, and the summary groups wildcards by criteria type through
 * getCriteaTypeMap. Categories sort case-insensitively by their "parent - name" display name.
 * Custom deserialization restores the transient event support and re-attaches the listener on the
 * wildcard list.
 */
package com.cyrivex.bank.category;

import com.cyrivex.AccountKey;
import com.cyrivex.ExportData;
import com.cyrivex.Exportable;
import com.cyrivex.app.data.criteria.CriteriaType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Category represents a category which is used to group transactions.
 */
public class Category implements AccountKey, Exportable, PropertyChangeListener, Serializable, Comparable {

    //---------------------------------
    // Fields
    //---------------------------------

    //
    // Make this explicit to guarantee object serialization compatibility
    //
    static final long serialVersionUID = 1;

    /**
     * Markup placed around the display name in both wildcard summaries.
     */
    private static String htmlBoldOpenTag       = "<B>";
    private static String htmlBoldCloseTag      = "</B>";
    /**
     * Joins the parent's name and this name in getDisplayName; parent "Auto" with name "Fuel"
     * gives "Auto - Fuel".
     */
    private static String displayNameSeparator  = " - ";

    private static String principalChangeLabel          = "CHANGE IN PRINCIPAL (Calculated)";
    /**
     * Same text as the literal event names fired by outOfSynch and fireCategoryChange; a listener
     * registering through getBean by name must use this text.
     */
    private static String outOfSynchEventName           = "BEAN_CTG_COOS";
    private static String categoryChangeEventName       = "BEAN_CTG_ACH";

    /**
     * Transient, so it is not written on serialization; getExportableData creates it lazily and
     * readObject recreates it.
     */
    private transient ExportData exportableData;

    private String          name;
    /**
     * Only the direct parent's name enters the display name, so child "C" under parent "B" under
     * "A" shows as "B - C".
     */
    private Category        parentCategory;
    private boolean         includeInTotal;
    private WildcardList    wildcardList;
    /**
     * Cached summary, rebuilt by every outOfSynch and fireCategoryChange call; unlike the event
     * support it is serialized with the category.
     */
    private String          wildcardStatusHTML;
    /**
     * Transient, so it must be rebuilt after deserialization before any event can fire.
     */
    private transient       PropertyChangeSupport bean;

    //---------------------------------
    // Accessors
    //---------------------------------

    public synchronized ExportData getExportableData() {
        // The method is synchronized, so concurrent first calls create one shared instance.
        if( exportableData == null ) {
            exportableData = new CategoryExportableData( this, (byte) 0 );
        }
        return exportableData;
    }

    //---------------------------------
    // Constructors
    //---------------------------------

    public Category( String name, Category parentCategory, boolean incTotal ) {
        // Created first because setWildcardList below fires an event through it.
        bean = new PropertyChangeSupport( this );
        this.name = name;
        // Name and parent are set before setWildcardList, since its outOfSynch builds the summary
        // from getDisplayName.
        updateParentCategory( parentCategory );
        this.includeInTotal = incTotal;
        // A new category starts with an empty list, so its summary reads "... contains no
        // wildcards.", and it subscribes to that list's change event.
        setWildcardList( new WildcardList() );
    }

    public Category( String name, boolean incTotal ) {
        this( name, null, incTotal );
    }

    public Category( String name ) {
        this( name, null, true );
    }

    public Category() {
        this( null, null, true );
    }


    //---------------------------------
    // PropertyChangeListener Method
    //---------------------------------

    public void propertyChange( PropertyChangeEvent e ) {
        // Identity comparison holds because the list fires with the same interned literal; a
        // wildcard edit or list change relayed by the list ends here and rebuilds the summary.
        if( e.getPropertyName() == "BEAN_WL_WLOOS" )
            outOfSynch();
    }


    //---------------------------------
    // Spy Methods
    //---------------------------------

    public PropertyChangeSupport getBean() {
        return bean;
    }

    //---------------------------------
    // Accessor Methods
    //---------------------------------

    public void outOfSynch() {
        // The summary is rebuilt before firing so listeners read the new HTML; the old value is
        // null and the new value is this, so PropertyChangeSupport always delivers the event.
        recalculateWildcardStatusHTML();
        bean.firePropertyChange( "BEAN_CTG_COOS", null, this );
    }

    public void fireCategoryChange() {
        recalculateWildcardStatusHTML();
        // A separate event name lets listeners tell a change to the category's own properties from
        // a change only in its wildcards.
        bean.firePropertyChange( "BEAN_CTG_ACH", null, this );
    }


    //---------------------------------
    // Spy Methods
    //---------------------------------

    private void readObject( java.io.ObjectInputStream in )
                        throws java.io.IOException, ClassNotFoundException {
        // No constructor or field initializer runs on deserialization, so the transient event
        // support is created before any listener is attached.
        this.bean = new PropertyChangeSupport(this);
        exportableData = new CategoryExportableData( this, (byte) 0 );
        in.defaultReadObject();
        // Runs after defaultReadObject because wildcardList is only populated then; the list's own
        // readObject has already re-subscribed to its wildcards, so the event chain works again.
        wildcardList.getBean().addPropertyChangeListener( "BEAN_WL_WLOOS", this );
        addParentCategoryListener();
    }


    //---------------------------------
    // Comparable Method
    //---------------------------------

    public int compareTo( Object o ) {
        // A null argument returns -1, placing this category before null.
        if(o == null) {
            return -1;
        }
        if(o instanceof Category) {
            Category obj = (Category)o;
            // The same instance compares as 0; otherwise lowercase display names decide, so "Auto
            // - fuel" and "auto - Fuel" tie even as distinct objects.
            if(obj == this)
                return 0;
            else
                return getDisplayName().toLowerCase().compareTo(obj.getDisplayName().toLowerCase());
        } else {
            // Any argument that is not a Category throws, with the object in the message.
            throw new ClassCastException(new StringBuffer()
                    .append( "Category.compareTo() failed for Object " )
                    .append( o )
                    .toString()
                );
        }
    }


    //---------------------------------
    // Accessor Methods
    //---------------------------------

    public void set( String n, Category p, boolean incTot ) {
        name = n;
        updateParentCategory( p );
        includeInTotal = incTot;
        // Fires both events in order, BEAN_CTG_COOS then BEAN_CTG_ACH, rebuilding the summary
        // before each.
        outOfSynch();
        fireCategoryChange();
    }

    public void setName( String name ) {
        this.name = name;
        outOfSynch();
        fireCategoryChange();
    }

    public String getName() {
        return name;
    }


    //---------------------------------
    // Support Methods
    //---------------------------------

    private void addParentCategoryListener() {
    }

    /**
     * Only stores the reference; this category does not subscribe to the parent's events, so the
     * parent's name is read again only when a summary is rebuilt.
     */
    private void updateParentCategory( Category parentCategory ) {
        this.parentCategory = parentCategory;
    }


    //---------------------------------
    // Accessor Methods
    //---------------------------------

    public void setParentCategory( Category parentCategory ) {
        updateParentCategory( parentCategory );
        outOfSynch();
        fireCategoryChange();
    }

    public Category getParentCategory() {
        return parentCategory;
    }

    public String getDisplayName() {
        // A root category returns just its name, which may be null for a category built with the
        // no-argument constructor.
        if( parentCategory == null ) {
            return name;
        } else {
            return new StringBuffer()
                        .append( parentCategory.getName() )
                        .append( displayNameSeparator )
                        .append( name )
                        .toString();
        }
    }

    public boolean getIncludeInTotal() {
        return includeInTotal;
    }

    public void setIncludeInTotal( boolean include ) {
        includeInTotal = include;
        outOfSynch();
        fireCategoryChange();
    }


    //---------------------------------
    // Accessor Methods
    //---------------------------------

    public void setWildcardList( WildcardList wildcardList ) {
        // The old list is detached first so that edits to a replaced list no longer reach this
        // category.
        if( this.wildcardList != null ) {
            this.wildcardList.getBean().removePropertyChangeListener( "BEAN_WL_WLOOS", this );
        }
        this.wildcardList = wildcardList;
        if( this.wildcardList != null ) {
            this.wildcardList.getBean().addPropertyChangeListener( "BEAN_WL_WLOOS", this );
        }
        // Fires only BEAN_CTG_COOS, not the category-change event.
        outOfSynch();
    }

    public WildcardList getWildcardList() {
        return wildcardList;
    }

    public void addWildcard( Wildcard wildcard ) {
        // The list subscribes to the wildcard and fires its own event, which reaches
        // propertyChange and rebuilds the summary; the list must not be null.
        wildcardList.add( wildcard );
    }

    public void deleteWildcard( Wildcard wildcard ) {
        wildcardList.remove( wildcard );
    }

    public boolean hasWildcards() {
        // Null and empty both count as having no wildcards.
        if( wildcardList == null || wildcardList.size() == 0 ) {
                return false;
        }
        return true;
    }

    //
    // Any wildcard with result 3 (no match) rejects the string; otherwise at
    // least one wildcard must give result 0.
    //
    public boolean matchWildcards( String desc ) {
        // Traced: results [2, 0] give true; [0, 3] give false at the 3; [1, 2] give false because
        // none is 0; an empty list gives false. Unlike hasWildcards, this needs a non-null list.
        boolean matchedRequired = false;
        Wildcard myWildcard;

        if( wildcardList.size() == 0 ) {
            return false;
        } else {
            Iterator iter = wildcardList.iterator();
            while( iter.hasNext() ) {
                myWildcard = (Wildcard)iter.next();
                int testResult = myWildcard.testString( desc );
                if( testResult == 3 ) {
                    return false;
                } else if( testResult == 0 ) {
                    matchedRequired = true;
                }
            }
            if( matchedRequired ) {
                return true;
            } else {
                return false;
            }
        }
    }


    //---------------------------------
    // Overridden Methods
    //---------------------------------

    public String toString() {
        // Lists and labels therefore show the "parent - name" form.
        return getDisplayName();
    }


    //---------------------------------
    // Accessor Methods
    //---------------------------------

    public String getWildcardStatusHTML() {
        return wildcardStatusHTML;
    }

    public void setWildcardStatusHTML( String status ) {
        // The stored value lasts only until the next outOfSynch or fireCategoryChange rebuilds it.
        wildcardStatusHTML = status;
    }


    //---------------------------------
    // Other Public Methods
    //---------------------------------

    //
    // Returns the wildcard description built like in
    // recalculateWildcardStatusHTML, but without the leading <HTML> and line
    // breaks.
    //
    public String calculateAndGetWildcardStatusHTML() {
        // Builds a fresh string on every call and leaves the cached wildcardStatusHTML untouched.
        Map criteriaTypeMap;
        StringBuffer      s = new StringBuffer("");

        s.append( "Category " );
        s.append( htmlBoldOpenTag );
        s.append( getDisplayName() );
        s.append( htmlBoldCloseTag );

        if( wildcardList == null || wildcardList.size() == 0 ) {
            s.append( " contains no wildcards." );
        } else {
            s.append( " will be matched to any transaction that: " );
            // Group order follows HashMap iteration, not list order; patterns within a group keep
            // their list order.
            criteriaTypeMap = getCriteaTypeMap( wildcardList );

            Set criteriaTypeSet = criteriaTypeMap.keySet();
            Iterator criteriaTypeIterator = criteriaTypeSet.iterator();

            while( criteriaTypeIterator.hasNext() ) {
                CriteriaType criteria = (CriteriaType)criteriaTypeIterator.next();
                s.append( "<BR><BR>&nbsp&nbsp&nbsp&nbsp " );
                s.append( criteria.getDesc() );
                s.append( "&nbsp" );

                List entityList = (List)criteriaTypeMap.get( criteria );
                for(int i=0;i<entityList.size();i++){
                    s.append( "\"" );
                    s.append( "<FONT COLOR=" );
                    s.append( criteria.getColorString() );
                    s.append( ">" );
                    s.append( ( (Wildcard)entityList.get(i) ).getPattern() );
                    s.append( "</FONT>" );
                    s.append( "\"" );
                    // Separators for patterns a, b, c with verb V: i=0 adds ", ", i=1 adds " V ",
                    // i=2 adds nothing, giving "a", "b" V "c"; a single pattern gets no separator.
                    if(i!=(entityList.size()-1)){
                        if(i==(entityList.size()-2))
                            s.append(" " + criteria.getVerb() + " ");
                        else
                            s.append(", ");
                    }
                }
            }
        }

        return s.toString();
    }


    //---------------------------------
    // Support Methods
    //---------------------------------

    private void recalculateWildcardStatusHTML(){
        Map criteriaTypeMap;
        // Unlike calculateAndGetWildcardStatusHTML, the text starts with the HTML tag and two line
        // breaks.
        StringBuffer      s = new StringBuffer("<HTML>");

        s.append( "<BR>" );
        s.append( "<BR>" );
        s.append( "Category " );
        s.append( htmlBoldOpenTag );
        s.append( getDisplayName() );
        s.append( htmlBoldCloseTag );

        if( wildcardList == null || wildcardList.size() == 0 ) {
            s.append( " contains no wildcards." );
        } else {
            s.append( " will be matched to any transaction that: " );
            criteriaTypeMap = getCriteaTypeMap( wildcardList );

            Set criteriaTypeSet = criteriaTypeMap.keySet();
            Iterator criteriaTypeIterator = criteriaTypeSet.iterator();

            while( criteriaTypeIterator.hasNext() ) {
                CriteriaType criteria = (CriteriaType)criteriaTypeIterator.next();
                s.append( "<BR><BR>&nbsp&nbsp&nbsp&nbsp " );
                s.append( criteria.getDesc() );
                s.append( "&nbsp" );

                List entityList = (List)criteriaTypeMap.get( criteria );
                for(int i=0;i<entityList.size();i++){
                    s.append( "\"" );
                    s.append( "<FONT COLOR=" );
                    s.append( criteria.getColorString() );
                    s.append( ">" );
                    s.append( ( (Wildcard)entityList.get(i) ).getPattern() );
                    s.append( "</FONT>" );
                    s.append( "\"" );
                    if(i!=(entityList.size()-1)){
                        if(i==(entityList.size()-2))
                            s.append(" " + criteria.getVerb() + " ");
                        else
                            s.append(", ");
                    }
                }
            }
        }

        // Cached here for getWildcardStatusHTML; nothing is returned.
        wildcardStatusHTML = s.toString();
    }


    //---------------------------------
    // Support Methods
    //---------------------------------

    //
    // The goal here is to take a big list of wildcards such as:
    //  [ 2, aftermath ]
    //  [ 4, employe ]
    //  [ 1, check ]
    //  [ 0, for ]
    //  [ 2, soil ]
    //
    //  and turn it into
    //  [ 0, [ for ] ],
    //  [ 1, [ check ] ],
    //  [ 2, [ aftermath, soil ] ],
    //  [ 4, [ employe ] ]
    //
    public Map getCriteaTypeMap( List wildcardList ) {
        // Wildcards whose getCriteria results are equal share one list, and a null argument gives
        // an empty map; the parameter hides the field of the same name.
        Map                 criteriaTypeMap;
        List                criteriaEntryList;
        Wildcard            aWildcard;
        CriteriaType        aCriteria;

        criteriaTypeMap = new HashMap();
        if( wildcardList == null ) {
            return criteriaTypeMap;
        }

        for( int i=0; i<wildcardList.size(); i++ ){
            aWildcard = (Wildcard)wildcardList.get(i);
            aCriteria = (CriteriaType)aWildcard.getCriteria();
            // The first wildcard of each criteria type creates that type's list, so every map
            // value holds at least one wildcard.
            if( ( (ArrayList)criteriaTypeMap.get( aCriteria ))  == null ){
                criteriaTypeMap.put( aCriteria, new ArrayList() );
            }
            ( (ArrayList)criteriaTypeMap.get( aCriteria ) ).add( aWildcard );
        }
        return criteriaTypeMap;
    }
}
