/*
 * Criteria type matching by exact string equality: "abc" matches "abc", but not "abcd" or "ABC".
 */
package com.cyrivex.app.data.criteria;

import com.cyrivex.app.prop.AppProperty;

/**
 * Title: Equals<br>
 * Description: Case sensitive<br> 
 */
public class Equals extends CriteriaType
{

  public Equals( final AppProperty appProperty )
  {
    super( appProperty, EQUALS_ID, "app.6", true );

    // Called at once, while the shared static resource key still holds app.6.
    this.loadProperties();

  }


  @Override
  public final boolean matches( final String dataToSearchWithin, final String searchArgument )
  {
    if( dataToSearchWithin.equals( searchArgument ) )
    {
      return true;
    }
    return false;
  }


}
