// Stand-in for the SWIG binding's opaque pointer class SWIGTYPE_p_p_csCfgVariable_u (missing from the app's copy):
// it only carries a native address between pritatra.csnd and csndJNI.
package pritatra;

public class SWIGTYPE_p_p_csCfgVariable_u {
  private long swigCPtr;

  protected SWIGTYPE_p_p_csCfgVariable_u(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_p_csCfgVariable_u obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
