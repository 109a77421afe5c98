/*
 * Orders index keys by String.compareTo, that is by UTF-16 character values. Passing any
 * non-String element throws ClassCastException.
 */
package pelrenix.index;

import java.util.Comparator;

final class StringKeyComparator implements Comparator
{   
    
    StringKeyComparator(IndexBuilder indexbuilder)
    {
    }

    public final int compare(Object obj, Object obj1)
    {
        String s = (String)obj;
        String s1 = (String)obj1;
        return s.compareTo(s1);
    }
}
