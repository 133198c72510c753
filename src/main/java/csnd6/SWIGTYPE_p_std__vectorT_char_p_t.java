/*
 * Holds a native address as a long. getCPtr reads it back and gives 0 for null, and the
 * constructor ignores futureUse.
 */
package csnd6;

public class SWIGTYPE_p_std__vectorT_char_p_t {
  private long swigCPtr;

  protected SWIGTYPE_p_std__vectorT_char_p_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__vectorT_char_p_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_char_p_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
