/*
 * Holds one pattern, a criteria id and a case-matching flag, and tests a description against them
 * in testString, which returns one of four result codes. The criteria type is looked up from the
 * id on every use. Each setter fires an out-of-sync event that a WildcardList relays up to its
 * Category, whose summary and matching follow from these values.
 */
package com.cyrivex.bank.category;

import com.cyrivex.app.data.criteria.CriteriaType;
import com.cyrivex.app.prop.AppProperty;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class Wildcard implements Serializable {


    //---------------------------------
    // Fields
    //---------------------------------

    //
    // Make this explicit to guarantee object serialization compatibility
    //
    static final long serialVersionUID = 1;

    /**
     * Return codes of testString; Category.matchWildcards treats 3 as a veto and needs at least
     * one 0.
     */
    private static int      resultMatched           = 0;
    private static int      resultMatchedIgnoringCase   = 1;
    private static int      resultMatchedAlternate  = 2;
    private static int      resultNoMatch           = 3;
    /**
     * WildcardList subscribes under exactly this name.
     */
    private static String   wildcardEventName       = "BEAN_WL_WOOS";   // Wildcard OutOfSynch bean event name

    private Integer         criteriaID;
    private String          pattern;
    private boolean         matchCase;
    /**
     * Transient, so readObject recreates it.
     */
    private transient       PropertyChangeSupport bean;


    //---------------------------------
    // Constructors
    //---------------------------------

    public Wildcard( Integer criteria, String p, boolean mc ) {
        bean = new PropertyChangeSupport( this );
        criteriaID = criteria;
        pattern = p;
        matchCase = mc;
    }

    public Wildcard( Integer criteria ) {
        // Starts with an empty pattern and case matching off.
        this( criteria, "", false );
    }

    public Wildcard() {
        this( null, "", false );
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
        // The old value is null, so every call is delivered to subscribers.
        bean.firePropertyChange( wildcardEventName, null, this );
    }


    private void readObject( java.io.ObjectInputStream in )
                 throws java.io.IOException, ClassNotFoundException {
        // No constructor runs on deserialization, so the transient event support must be recreated
        // here.
        this.bean = new PropertyChangeSupport( this );
        in.defaultReadObject();
    }


    //---------------------------------
    // Other Public Methods
    //---------------------------------

    public void set( Integer criteriaID, String pattern, boolean matchCase ) {
        this.criteriaID = criteriaID;
        this.pattern = pattern;
        this.matchCase = matchCase;
        outOfSynch();
    }

    public void setCriteriaID( Integer criteriaID ) {
        this.criteriaID = criteriaID;
        outOfSynch();
    }

    public Integer getCriteriaID() {
        return criteriaID;
    }

    public CriteriaType getCriteria() {
        // Resolved on each call rather than stored, so only the id is serialized.
        return AppProperty.getCriteriaTypes().getCriteriaType( criteriaID );
    }

    public void setPattern( String pattern ) {
        this.pattern = pattern;
        outOfSynch();
    }

    public String getPattern() {
        return pattern;
    }


    public void setMatchCase( boolean matchCase ) {
        this.matchCase = matchCase;
        outOfSynch();
    }

    public boolean getMatchCase() {
        return matchCase;
    }

    public String toString() {
        if( criteriaID == null ) {
            return new StringBuffer().append("no criteria " ).append( pattern ).toString();
        } else {
            return new StringBuffer().append( getCriteria().getName() )
                                    .append( " " )
                                    .append( pattern ).toString();
        }
    }

    public int testString( String desc ) {
        CriteriaType crit = getCriteria();

        // Checks run in order: an optional type that matchesCase gives 0; an optional type for
        // which doesNotMatch holds gives 1; a non-optional type that matchesCase gives 2; anything
        // else gives 3.
        if( crit.isOptional() ) {
            if( crit.matchesCase( desc, pattern, matchCase ) ) {
                return resultMatched;
            }
        }
        if( crit.isOptional() ) {
            if( matchCase ) {
                if( crit.doesNotMatch( desc, pattern ) ) {
                    return resultMatchedIgnoringCase;
                }
            } else {
                // Without case matching both sides are lowered first, so "Shell" and "SHELL" are
                // both tested as "shell".
                if( crit.doesNotMatch( desc.toLowerCase(), pattern.toLowerCase() ) ) {
                    return resultMatchedIgnoringCase;
                }

            }
        }
        if( !crit.isOptional() ) {
            if( crit.matchesCase( desc, pattern, matchCase ) ) {
                return resultMatchedAlternate;
            }
        }
        return resultNoMatch;
    }

}
