package dalvatra.qiboard;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs every Robolectric test with Debian's csnd6 binding outside the sandbox class loader, so its
 * native library is loaded once per JVM however many sandboxes there are.
 */
public class CsoundTestRunner extends RobolectricTestRunner {

    public CsoundTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * The csnd6 classes come from the parent loader in every sandbox, since a native library bound
     * to one class loader can't be loaded again by another.
     */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("csnd6")
                .build();
    }
}
