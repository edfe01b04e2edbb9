/*
 * Orders YelloPageItem objects by ascending getDistance(), so sorting with it puts the smallest
 * distances first; equal distances compare as 0.
 */
package so.dratavia.findplug;

import java.util.Comparator;

  public class ListComparator implements Comparator<YelloPageItem>  
  {  
      @Override
      public  int compare(YelloPageItem o1, YelloPageItem o2)  
      {  
    	  if(o1.getDistance() > o2.getDistance())
    		  return 1;
    	  else if(o1.getDistance() < o2.getDistance())
    		  return -1;
    	  else
    		  return 0;
      }  
        
  }
