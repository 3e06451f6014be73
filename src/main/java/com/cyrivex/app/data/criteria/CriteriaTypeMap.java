package com.cyrivex.app.data.criteria;

import java.util.TreeMap;

/**
 * Title: CriteriaTypeMap<br>
 * Map of CriteriaType objects keyed by their IDs, see statics in CriteriaType.<br>
 *
 */
public class CriteriaTypeMap extends TreeMap
{

  /**
   * Get a CriteriaType object by using one of three Constants then retrieving the correct object to compare text with Criteria
   * @param key an Object, not an int, as objects are used as Map Keys.
   * @return the correct CriteriaType derived object
   */
  public final CriteriaType getCriteriaType( final Integer key )
  {
    // Returns null when no entry has this key. A value that is not a CriteriaType throws
    // ClassCastException here.
    return (CriteriaType) this.get( key );
  }


}
