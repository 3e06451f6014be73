/*
 * Defines a comparator whose compare method treats every pair of objects as equal, along with
 * private static helpers that order booleans, primitive numbers, chars and arbitrary objects. The
 * constructor stores a sort order. The equals method matches two comparators by their toString
 * text.
 */
package com.cyrivex;

import java.util.Comparator;

public final class ValueComparator implements Comparator
{
   //==============================================================================================
   // Instance Fields
   //==============================================================================================

   private GenericTable context;
   private int order;

   //==============================================================================================
   // Constructors
   //==============================================================================================

   private ValueComparator(final GenericTable context, final int order)
   {
      this.order = order;
   }

   //==============================================================================================
   // Public Methods
   //==============================================================================================

   @Override
   public final int compare(final Object o1, final Object o2)
   {
      // Every pair counts as equal, so a stable sort such as List.sort leaves the elements in
      // their current order.
      return 0;
   }

   /**
    * Since toString is not overridden here, the text is the class name plus the identity hash
    * code, so separate instances usually differ.
    */
   @Override
   public final boolean equals(final Object obj)
   {
      boolean bRet = false;

      if (obj instanceof ValueComparator)
      {
         bRet = this.toString().equals(obj.toString());
      }

      return bRet;
   }

   //==============================================================================================
   // Private Methods
   //==============================================================================================

   private static int zero()
   {
      return 0;
   }

   /**
    * False orders before true: compareBooleans(false, true) gives -1.
    */
   private static int compareBooleans(final boolean b1, final boolean b2)
   {
   
      if (b1 == b2)
      {
         return 0;
      }
   
      if (!b1)  // b2 known to be true
      {
         return -1;
      }
   
      return 1;
   }


   /**
    * Explicit < and > tests always give exactly -1, 0 or 1, and do not depend on subtracting the
    * values.
    */
   private static int compareChars(final char c1, final char c2)
   {
   
      if (c1 < c2)
      {
         return -1;
      }
   
      if (c1 > c2)
      {
         return 1;
      }
   
      return 0;
   }


   private static int compareShorts(final short s1, final short s2)
   {
   
      if (s1 < s2)
      {
         return -1;
      }
   
      if (s1 > s2)
      {
         return 1;
      }
   
      return 0;
   }


   private static int compareInts(final int i1, final int i2)
   {
   
      if (i1 < i2)
      {
         return -1;
      }
   
      if (i1 > i2)
      {
         return 1;
      }
   
      return 0;
   }


   private static int compareLongs(final long l1, final long l2)
   {
   
      if (l1 < l2)
      {
         return -1;
      }
   
      if (l1 > l2)
      {
         return 1;
      }
   
      return 0;
   }


   /**
    * A NaN on either side fails both tests and yields 0, as it does in compareDoubles.
    */
   private static int compareFloats(final float f1, final float f2)
   {
   
      if (f1 < f2)
      {
         return -1;
      }
   
      if (f1 > f2)
      {
         return 1;
      }
   
      return 0;
   }


   private static int compareDoubles(final double d1, final double d2)
   {
   
      if (d1 < d2)
      {
         return -1;
      }
   
      if (d1 > d2)
      {
         return 1;
      }
   
      return 0;
   }


   /**
    * Nulls order first: (null, "a") gives -1 and (null, null) gives 0.
    */
   private static int compareObjects(final Object o1, final Object o2)
   {
   
      if (o1 == null)
      {
         if (o2 == null)
         {
            return 0;
         }
   
         return -1;
      }
   
      if (o2 == null)
      {
         return 1;
      }
   
      try
      {
         // Strings are compared without regard to case, so "apple" orders before "Banana".
         if (o1 instanceof String)
         {
            return ((String)o1).compareToIgnoreCase(((String)o2));
         }
         else if (o1 instanceof Comparable)
         {
            return ((Comparable)o1).compareTo(o2);
         }
         else if (o1 instanceof Comparator)
         {
            return ((Comparator)o1).compare(o1, o2);
         }
         else
         {
            // Other objects fall back to comparing their toString text without regard to case.
            return o1.toString().compareToIgnoreCase(o2.toString());
         }
      }
      catch (Exception e)
      {
         // A thrown exception, such as a ClassCastException when o2 is not a String while o1 is,
         // makes the pair compare as equal.
         return 0;
      }
   }

} // end class
