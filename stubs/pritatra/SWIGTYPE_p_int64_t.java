// Stand-in for the SWIG binding's opaque pointer class SWIGTYPE_p_int64_t (missing from the app's copy):
// it only carries a native address between pritatra.csnd and csndJNI.
package pritatra;

public class SWIGTYPE_p_int64_t {
  private long swigCPtr;

  protected SWIGTYPE_p_int64_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_int64_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
