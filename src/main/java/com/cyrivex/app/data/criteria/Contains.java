package com.cyrivex.app.data.criteria;

import com.cyrivex.app.prop.AppProperty;

/**
 * Title: Contains<br>
 * Description: Case sensitive test whether the data contains the search argument.<br>
 */
public class Contains extends CriteriaType 
{
  public Contains( final AppProperty appProperty )
  {
    super( appProperty, CONTAINS_ID, "app.4", true );

    this.loadProperties();

  }
  
  
  @Override
  public final boolean matches( String dataToSearchWithin, String searchArgument )
  {
    // indexOf is case sensitive. An empty search argument is found at index 0, so it always
    // matches. A null data or argument throws NullPointerException.
    if( dataToSearchWithin.indexOf( searchArgument ) != -1 )
    {
      return true;
    }
    return false;
  }
  
  
}
