/*
 * Builds image filters by numeric id and keeps the latest instance of each in a static 18-slot
 * array. createEffect allocates the array on first use, constructs a fresh filter for ids 0
 * through 17 on every call, stores it in the slot for that id and returns that slot. Ids outside
 * 0..17 match no case, and the final array read then throws ArrayIndexOutOfBoundsException.
 */
package drameria;

import android.content.Context;

import effects.Effect;
import filters.BaseFilter;
import filters.Filter4;
import filters.Filter5;
import filters.Filter9;
import filters.ItemData;

public class EffectFactory extends Effect {
  /**
   * One slot per id, indexed by selectedId; a slot stays null until a filter for that id first
   * constructs without throwing.
   */
  private static BaseFilter[] effects;

  /**
   * Every call builds a new instance instead of reusing the stored one; if the very first
   * construction for an id throws, the method returns null for that id.
   */
  public static BaseFilter createEffect(Context context, int selectedId) {
    // Allocated lazily on the first call; length 18 is the highest case, 17, plus one.
    if(effects == null) {
      effects = new BaseFilter[18];
    }

    // A filter that fails to construct leaves the slot's previous value in place
    switch(selectedId) {
      // Any Throwable, errors included, is swallowed here and in every case below.
      case 0:
        try {
          effects[selectedId] = new filters.Filter0(context);
        } catch(Throwable throwable) {

        }
        break;
      case 1:
        try {
          effects[selectedId] = new filters.Filter1(context);
        } catch(Throwable throwable) {
          
        }
        break;
      case 2:
        try {
          effects[selectedId] = new filters.Filter2(context);
        } catch(Throwable throwable) {
          
        }
        break;
      case 3:
        try {
          effects[selectedId] = new filters.Filter3(context);
        } catch(Throwable throwable) {
          
        }
        break;
      case 4:
        try {
          effects[selectedId] = new Filter4(context);
        } catch(Throwable throwable) {
          
        }
        break;
      case 5:
        try {
          effects[selectedId] = new Filter5(context);
        } catch(Throwable throwable) {
          
        }
        break;
      case 6:
        try {
          effects[selectedId] = new filters.Filter6(context);
        } catch(Throwable throwable) {
          
        }
        break;
      case 7:
        try {
          effects[selectedId] = new filters.Filter7(context);
        } catch(Throwable throwable) {
          
        }
        break;
        
      case 8:
        try {
          // Ids 8, 12 and 14 build classes outside the FilterN naming, but they are still stored
          // at the slot matching their id.
          effects[selectedId] = new filters.Element(context);
        } catch(Throwable throwable) {
          
        }
        break;
      case 9:
        try {
          effects[selectedId] = new Filter9(context);
        } catch(Throwable throwable) {
          
        }
        break;
      case 10:
        try {
          effects[selectedId] = new filters.Filter10(context);
        } catch(Throwable throwable) {
          
        }
        break;
      case 11:
        try {
          effects[selectedId] = new filters.Filter11(context);
        } catch(Throwable throwable) {
          
        }
        break;
      case 12:
        try {
          effects[selectedId] = new filters.ImageEditElement(context);
        } catch(Throwable throwable) {
          
        }
        break;
      case 13:
        try {
          effects[selectedId] = new filters.Filter13(context);
        } catch(Throwable throwable) {
          
        }
        break;
        case 14:
        try {
          effects[selectedId] = new ItemData(context);
        } catch(Throwable throwable) {
          
        }
        break;
        case 15:
        try {
          effects[selectedId] = new filters.Filter15(context);
        } catch(Throwable throwable) {
          
        }
        break;
        case 16:
        try {
          effects[selectedId] = new filters.Filter16(context);
        } catch(Throwable throwable) {
          
        }
        break;
        case 17:
        try {
          effects[selectedId] = new filters.Filter17(context);
        } catch(Throwable throwable) {
          
        }
        break;
    }

    // For ids 0..17 this is the new filter, an earlier one, or null; for any other id the read
    // throws because the array has only 18 slots.
    return effects[selectedId];
  }
  
}
