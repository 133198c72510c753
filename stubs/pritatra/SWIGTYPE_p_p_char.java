// Stand-in for the SWIG binding's opaque pointer class SWIGTYPE_p_p_char (missing from the app's copy):
// it only carries a native address between pritatra.csnd and csndJNI.
package pritatra;

public class SWIGTYPE_p_p_char {
  private long swigCPtr;

  protected SWIGTYPE_p_p_char(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_p_char obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
