/*
 * Checks that the database convertors turn post fields into strings and back without loss. An
 * escaped title stays escaped, rendered content and category lists survive, and a null featured
 * image stays null. It needs no Android runtime, so it does not extend AppTest.
 */
package com.jalrovia.aktu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalrovia.aktu.database.convertors.BetterFeaturedImageConvertor;
import com.jalrovia.aktu.database.convertors.CategoryConvertors;
import com.jalrovia.aktu.database.convertors.ContentConvertor;
import com.jalrovia.aktu.database.convertors.TitleConvertor;
import com.jalrovia.aktu.models.post.CategoriesDetailItem;
import com.jalrovia.aktu.models.post.Content;

import org.junit.Test;

import java.util.List;

public class ConvertorsTest {

    @Test
    public void postFieldsKeepTheirRoundTrip() {
        // The title round trip keeps the entity "&amp;" as it is rather than decoding it.
        assertEquals("A &amp; B", TitleConvertor.fromTitle(TitleConvertor.fromString("A &amp; B")));
        Content content = ContentConvertor.fromString("{\"rendered\":\"<p>Body</p>\"}");
        assertEquals("<p>Body</p>", ContentConvertor.fromString(ContentConvertor.fromContent(content)).getRendered());
        List<CategoriesDetailItem> categories = CategoryConvertors.fromString("[{\"id\":2,\"name\":\"Politics\"}]");
        assertEquals("Politics", CategoryConvertors.fromString(CategoryConvertors.fromArrayList(categories)).get(0).getName());
        // A null goes in and a null comes out, so a post with no featured image is stored and read
        // back as absent.
        assertNull(BetterFeaturedImageConvertor.fromString(BetterFeaturedImageConvertor.fromBetterFeaturedImage(null)));
    }
}
