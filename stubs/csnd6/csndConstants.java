// Stand-in for the SWIG binding's constants interface (missing from the app's copy): the
// same constants as Debian's csnd6 binding, e.g. CSOUNDINIT_NO_SIGNAL_HANDLER.
package csnd6;

public interface csndConstants extends csnd6Constants {
}
