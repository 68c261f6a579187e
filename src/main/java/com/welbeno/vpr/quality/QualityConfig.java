package com.welbeno.vpr.quality;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Thresholds of the quality check, read from quality.properties beside this class on the class
 * path. Without that file the properties are empty and every setting keeps its default.
 */
class QualityConfig {

	static Properties getConfigProperties() {
		Properties properties = new Properties();
		InputStream in = QualityConfig.class.getResourceAsStream("quality.properties");
		if (in != null) {
			try {
				properties.load(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return properties;
	}
}
