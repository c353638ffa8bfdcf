/*
 * Checks LitePal's save, where-query, findAll and delete on TypeFaceModel rows under Robolectric:
 * two fonts are saved, one is found by path and name, a mismatched name finds nothing, and
 * deleting the found row leaves the other.
 */
package org.litepal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mivovio.thllibrary.bean.TypeFaceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LitePalTest {

    private static TypeFaceModel font(String path, String name) {
        TypeFaceModel model = new TypeFaceModel();
        model.setPath(path);
        model.setName(name);
        return model;
    }

    @Test
    public void savesFindsWithWhereAndDeletes() {
        // LitePal is initialized with the application context before any save or query.
        LitePal.initialize(RuntimeEnvironment.getApplication());
        TypeFaceModel a = font("/fonts/a.ttf", "楷书");
        a.save();
        font("/fonts/b.ttf", "行书").save();

        TypeFaceModel found = LitePal.where("path = ? and name = ?", "/fonts/b.ttf", "行书").findFirst(TypeFaceModel.class);
        assertEquals("/fonts/b.ttf", found.getPath());
        assertEquals("行书", found.getName());
        assertNull(LitePal.where("path = ? and name = ?", "/fonts/b.ttf", "楷书").findFirst(TypeFaceModel.class));
        assertEquals(2, LitePal.findAll(TypeFaceModel.class).size());

        // delete returns the number of rows removed, 1 here, and the row left is the first one
        // saved.
        assertEquals(1, found.delete());
        assertNull(LitePal.where("path = ?", "/fonts/b.ttf").findFirst(TypeFaceModel.class));
        assertEquals("楷书", LitePal.findAll(TypeFaceModel.class).get(0).getName());
    }
}
