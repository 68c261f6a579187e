// Build step (run by antrun): rewrites the android.support.* references in the given classes.jars to androidx, with Jetifier's default mapping
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) throws Exception {
        // One processor, built from Jetifier's bundled default configuration, serves every jar in
        // the loop.
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        // args[0] is a single string holding several jar paths joined by the platform path
        // separator, e.g. a.jar:b.jar on Unix.
        for (String jar : args[0].split(File.pathSeparator)) {
            File out = new File(jar + ".jetified");
            // Output goes to a sibling file because the input jar cannot be rewritten while it is
            // being read.
            processor.transform2(Collections.singleton(new FileMapping(new File(jar), out)), true, false);
            // REPLACE_EXISTING is required because the original jar still exists; the move leaves
            // the rewritten jar at the original path for later build steps.
            Files.move(out.toPath(), new File(jar).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
