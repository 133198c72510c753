// Stand-in for the SWIG binding's opaque CSOUND* wrapper (missing from the app's copy).
// getCPtr hands the address out boxed: csndJNI's float-result adapters take a Long, so the
// facade's calls pick them instead of Debian's final natives of the same name (which return
// double and cannot be hidden); every other call unboxes to Debian's long parameter.
package csnd6;

public class SWIGTYPE_p_CSOUND_ {
  private long swigCPtr;

  protected SWIGTYPE_p_CSOUND_(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  /**
   * SWIG's generated getCPtr returns a primitive long.
   */
  protected static Long getCPtr(SWIGTYPE_p_CSOUND_ obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }
}
