// Stand-in for the SWIG binding's opaque pointer class SWIGTYPE_p_f_p_CSOUND__p_q_const__char_p_void_p_q_const__void__void (missing from the app's copy):
// it only carries a native address between pritatra.csnd and csndJNI.
package pritatra;

public class SWIGTYPE_p_f_p_CSOUND__p_q_const__char_p_void_p_q_const__void__void {
  private long swigCPtr;

  protected SWIGTYPE_p_f_p_CSOUND__p_q_const__char_p_void_p_q_const__void__void(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_f_p_CSOUND__p_q_const__char_p_void_p_q_const__void__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
