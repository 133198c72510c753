/*
 * Holds a native address as a long that getCPtr returns, giving 0 for a null wrapper. The
 * constructor ignores futureUse.
 */
package csnd6;

public class SWIGTYPE_p_std__vectorT_std__string_t {
  private long swigCPtr;

  protected SWIGTYPE_p_std__vectorT_std__string_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__vectorT_std__string_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_std__string_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
