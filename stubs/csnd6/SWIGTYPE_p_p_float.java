// Stand-in for the SWIG binding's opaque pointer class SWIGTYPE_p_p_float (missing from the app's copy):
// it only carries a native address between csnd and csndJNI.
package csnd6;

public class SWIGTYPE_p_p_float {
  private long swigCPtr;

  protected SWIGTYPE_p_p_float(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_p_float obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
