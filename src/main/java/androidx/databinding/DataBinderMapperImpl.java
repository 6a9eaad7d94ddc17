package androidx.databinding;

/**
 * The app's entry mapper, which DataBindingUtil loads by this name. The Android Gradle plugin
 * normally generates it; it hands every layout on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new net.garvolia.android.DataBinderMapperImpl());
    }
}
