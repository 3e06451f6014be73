import com.cyrivex.app.AppPropertySets;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Writes the settings files etc/p/<name>.p the program reads (AppProperty.init2): a serialized
 * AppPropertySets holding the three Properties ap (settings), up (default user settings) and
 * mp (menus and toolbar). Run by the build (pom.xml, exec-maven-plugin, process-classes):
 *
 *   java -cp target/classes MakeSettings.java SRC_DIR OUT_DIR name.p=part,part,... ...
 *
 * Each set X is read from SRC_DIR/<part>.X.properties for each listed part that has such a
 * file, in the order given (a later file overrides an earlier one).
 */
public class MakeSettings {

	public static void main(String[] args) throws IOException {
		File src = new File(args[0]);
		File out = new File(args[1]);
		out.mkdirs();
		for (int i = 2; i < args.length; i++) {
			String[] nameParts = args[i].split("=", 2);
			String[] parts = nameParts[1].split(",");
			AppPropertySets sets = new AppPropertySets();
			sets.setAp(load(src, parts, "ap"));
			sets.setUp(load(src, parts, "up"));
			sets.setMp(load(src, parts, "mp"));
			try (ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(new File(out, nameParts[0])))) {
				os.writeObject(sets);
			}
		}
	}

	private static Properties load(File src, String[] parts, String set) throws IOException {
		Properties props = new Properties();
		for (String part : parts) {
			File file = new File(src, part + "." + set + ".properties");
			if (file.isFile()) {
				try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
					props.load(in);
				}
			}
		}
		return props;
	}
}
