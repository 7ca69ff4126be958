/*
 * Builds a fresh BrandProvider on the Robolectric application for each test, stores three brands
 * and reads them back split by the hot flag. The stored brand without an id does not come back in
 * either list.
 */
package com.didichuxing.didiam.bizcarcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didichuxing.didiam.bizcarcenter.brand.Brand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import brand.picker.BrandProvider;

/** The brand picker's cache: brands kept through the manifest's car-info provider, hot and the rest apart. */
@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    BrandProvider cache;

    @Before
    public void freshCache() {
        // Clears the shared instance so that getInstance builds a new provider instead of reusing
        // one left by an earlier test.
        BrandProvider.instance = null;
        cache = BrandProvider.getInstance(RuntimeEnvironment.getApplication());
    }

    private static Brand brand(String id, String name, boolean hot) {
        Brand brand = new Brand();
        brand.brandId = id;
        brand.brandName = name;
        // The group is the name's first letter, so "BMW" goes to "B", as the last assertion
        // checks.
        brand.group = name.substring(0, 1);
        brand.setIsHot(hot);
        return brand;
    }

    @Test
    public void storedBrandsComeBackAsHotAndLetterGroupsWithoutTheIdlessOne() {
        // insertBrands is expected to report true even though the brand with a null id is then
        // absent from both queries.
        assertTrue(cache.insertBrands(Arrays.asList(
                brand("1", "Audi", true), brand("2", "BMW", false), brand(null, "Nameless", false))));

        List<Brand> hot = cache.queryBrands(true);
        List<Brand> rest = cache.queryBrands(false);
        assertEquals(1, hot.size());
        assertEquals("Audi", hot.get(0).brandName);
        // setIsHot(true) reads back as 1 through getIsHot.
        assertEquals(1, hot.get(0).getIsHot());
        assertEquals(1, rest.size());
        assertEquals("2", rest.get(0).brandId);
        assertEquals("B", rest.get(0).group);
    }
}
