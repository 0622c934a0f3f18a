/*
 * Source-retained annotation type, kept by neither the Java nor the Kotlin compiler in class
 * files, that also carries three gift scene int constants with the values 1, 2 and 3.
 */
package app.chat.gift;

import kotlin.annotation.AnnotationRetention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface GiftSceneType {
    public static final int SCENE_ONE = 1;
    public static final int SCENE_TWO = 2;
    public static final int SCENE_THREE = 3;
    /**
     * Companion points at one shared holder instance whose constants repeat the outer ones, so
     * both access paths give the same values.
     */
    SceneTypes Companion = SceneTypes.INSTANCE;

    final class SceneTypes {
        public static final int SCENE_ONE = 1;
        public static final int SCENE_TWO = 2;
        public static final int SCENE_THREE = 3;

        static final SceneTypes INSTANCE = new SceneTypes();

        private SceneTypes() {}
    }
}
