package com.cyrivex.app.data.criteria;

import com.cyrivex.app.prop.AppProperty;

/**
 * Title: DoesNotContain<br>
 * Description: Case sensitive test whether the data does not contain the search argument.<br>
 */
public class DoesNotContain extends CriteriaType
{

  public DoesNotContain( final AppProperty appProperty )
  {

    super( appProperty, DOES_NOT_CONTAIN_ID, "app.5", false );

    this.loadProperties();

  }


  @Override
  public final boolean matches( final String dataToSearchWithin, final String searchArgument )
  {
    // This is the exact inverse of Contains. An empty search argument is always found, so it never
    // matches here.
    if( dataToSearchWithin.indexOf( searchArgument ) == -1 )
    {
      return true;
    }
    return false;
  }


}
