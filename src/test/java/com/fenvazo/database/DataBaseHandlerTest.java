/*
 * Runs DataBaseHandler on a Robolectric application context. A fresh store reads back empty, and
 * getAllContacts returns rows ordered by app name with duplicates kept and image bytes unchanged.
 */
package com.fenvazo.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHandlerTest {

	/**
	 * Shared with AppListTest through a static import. Calling it with no image bytes gives a
	 * zero-length array, not null.
	 */
	public static Package pkg(String packageName, String appName, byte... image) {
		Package p = new Package();
		p.setPackage_name(packageName);
		p.setApp_name(appName);
		p.setImage(image);
		return p;
	}

	@Test
	public void getAllContactsSortsByAppNameAndKeepsDuplicates() {
		DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());
		assertTrue(db.getAllContacts().isEmpty());

		// Rows are inserted out of order and com.a is added twice. The expected Alpha, Alpha,
		// Bravo, Charlie can only come from sorting without deduplication.
		db.addContact(pkg("com.c", "Charlie", (byte) 3));
		db.addContact(pkg("com.a", "Alpha", (byte) 1, (byte) 0));
		db.addContact(pkg("com.b", "Bravo", (byte) 2));
		db.addContact(pkg("com.a", "Alpha", (byte) 1, (byte) 0));

		List<Package> all = db.getAllContacts();
		String[] packages = { "com.a", "com.a", "com.b", "com.c" };
		String[] names = { "Alpha", "Alpha", "Bravo", "Charlie" };
		byte[][] images = { { 1, 0 }, { 1, 0 }, { 2 }, { 3 } };
		assertEquals(packages.length, all.size());
		for (int i = 0; i < packages.length; i++) {
			assertEquals(packages[i], all.get(i).package_name);
			assertEquals(names[i], all.get(i).app_name);
			// assertArrayEquals compares contents, so the stored blob must come back byte for
			// byte, including the trailing zero of {1, 0}.
			assertArrayEquals(images[i], all.get(i).app_image);
		}
	}
}
