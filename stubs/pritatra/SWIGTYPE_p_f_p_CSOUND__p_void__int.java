// Stand-in for the SWIG binding's opaque pointer class SWIGTYPE_p_f_p_CSOUND__p_void__int (missing from the app's copy):
// it only carries a native address between pritatra.csnd and csndJNI.
package pritatra;

public class SWIGTYPE_p_f_p_CSOUND__p_void__int {
  private long swigCPtr;

  protected SWIGTYPE_p_f_p_CSOUND__p_void__int(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_f_p_CSOUND__p_void__int obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
