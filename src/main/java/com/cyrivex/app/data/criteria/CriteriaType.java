package com.cyrivex.app.data.criteria;

import com.cyrivex.app.prop.AppProperty;

import java.io.Serializable;

/**
 * Title: CriteriaType<br>
 * Description: Contract to determine if something matches given search criteria.<br>
 * This is an Abstract SuperClass, the classes that derive from it are<br>
 * Contains, DoesNotContain and Equals.<br>
 * This also stores key information about each different CriteriaType.<br>
 */
public abstract class CriteriaType implements Serializable
{
  public static final Integer CONTAINS_ID = new Integer( 0 );
  public static final Integer DOES_NOT_CONTAIN_ID = new Integer( 1 );
  public static final Integer EQUALS_ID = new Integer( 2 );

  protected AppProperty appProperty;

  private static String resourceKey;


  protected Integer criteriaID;
  private boolean display;
  private String name;      // received from AppProperty
  private String desc;      // received from AppProperty
  private String verb;      // received from AppProperty
  private String colorString; // received from AppProperty

  private boolean optional;



  public CriteriaType( final AppProperty arg_appProperty, final Integer criteriaID, final String resourceKey, final boolean optional )
  {

    this.appProperty = arg_appProperty;

    this.criteriaID = criteriaID;
    CriteriaType.resourceKey = resourceKey;
    this.optional = optional;

  }


  private void initialize()
  {
    this.loadProperties();
  }

  /*
   * Loads the texts and flags of this criteria type from its resource section.
   */
  public final void loadProperties()
  {
    this.name = AppProperty.getPrefixedMessage( resourceKey, "name" );
    this.desc = AppProperty.getPrefixedMessage( resourceKey, "desc" );
    this.verb = AppProperty.getPrefixedMessage( resourceKey, "verb" );

    this.colorString = AppProperty.getPrefixedMessage( resourceKey, "color.txt" );

    this.display = "true".equals( AppProperty.getPrefixedMessage( resourceKey, "display" ) );

  }


  private void setCriteriaID( final Integer criteriaID )
  {
    this.criteriaID = criteriaID;
  }


  public final Integer getCriteriaID()
  {
    return this.criteriaID;
  }

  private void setDisplay( final boolean display )
  {
    this.display = display;
  }


  public final boolean isDisplay()
  {
    return this.display;
  }


  private void setName( final String name )
  {
    this.name = name;
  }


  public final String getName()
  {
    return this.name;
  }


  private void setDesc( final String desc )
  {
    this.desc = desc;
  }


  public final String getDesc()
  {
    return this.desc;
  }


  private void setVerb( final String verb )
  {
    this.verb = verb;
  }


  public final String getVerb()
  {
    return this.verb;
  }


  private void setColorString( final String colorString )
  {
    this.colorString = colorString;
  }


  public final String getColorString()
  {
    return this.colorString;
  }


  private void setOptional( final boolean optional )
  {
    this.optional = optional;
  }

  /**
   * @return true if the flag has been set.
   */
  private boolean isOptionalField()
  {
    return this.optional;
  }

  /**
   * @return true if the flag has been set.
   */
  public final boolean isOptional()
  {
    return this.optional;
  }


  /**
   * run method EG "equals, or contains, or does not contain"
   * @param dataToSearchWithin the haystack, one line
   * @param searchArgument the needle
   * @return true if the two are compared resulting in a search match.
   */
  public abstract boolean matches( final String dataToSearchWithin, final String searchArgument );


  /**
   * run method EG "equals, or contains, or does not contain"
   * @param dataToSearchWithin the haystack, one line
   * @param searchArgument the needle
   * @param isCaseSensitive true, case sensitive mode, false not.
   * @return true if the two are compared resulting in a search match.
   */
  public final boolean matchesCase( final String dataToSearchWithin
                                  , final String searchArgument
                                  , final boolean isCaseSensitive
                                  )
  {
    if( isCaseSensitive )
    {
      return this.matches( dataToSearchWithin, searchArgument );
    }
    
    return this.matches( dataToSearchWithin.toLowerCase().toUpperCase(), searchArgument.toLowerCase().toUpperCase() );
  }


  /**
   * @param dataToSearchWithin the haystack, one line
   * @param searchArgument the needle
   * @return true if the two Strings do not result in a search match
   */
  public final boolean doesNotMatch( final String dataToSearchWithin, final String searchArgument )
  {
    if( !this.matches(  dataToSearchWithin, searchArgument ) )
    {
      return true;
    }
    return false;
  }


  /**
   * @param dataToSearchWithin the haystack, one line
   * @param searchArgument the needle
   * @param isCaseSensitive true, case sensitive mode, false not.
   * @return true if the two Strings do not result in a search match
   */
  public final boolean doesNotMatchCase( final String dataToSearchWithin
                                       , final String searchArgument
                                       , final boolean isCaseSensitive
                                       )
  {
    if( isCaseSensitive )
    {
      return this.doesNotMatch( dataToSearchWithin, searchArgument );
    }

    return this.doesNotMatch( dataToSearchWithin.toLowerCase(), searchArgument.toLowerCase() );

  }


  @Override
  public String toString()
  {
    return this.desc;
  }

  private String toDebugString()
  {

    return new StringBuilder().append( "<" )
                              .append(  name )
                              .append( " " )
                              .append(  desc )
                              .append( " " )
                              .append( verb )
                              .append( " " )
                              .append( colorString )
                              .append( " " )
                              .append( display )
                              .append( ">" )
                              .toString();

  }


}
