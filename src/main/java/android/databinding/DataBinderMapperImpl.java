/*
 * Creates the binding object for each app layout and translates between layout tags, layout ids
 * and BR names. getDataBinder compares layoutId against each R.layout constant in turn and hands
 * the view to that layout's static bind method. getLayoutId turns a root tag such as
 * "layout/item_one_0" back into an id by reading R.layout through reflection. convertBrIdToString
 * scans BR's public fields for one whose value matches. Ids and tags it does not recognise give
 * null or 0; the mapper never throws for them.
 */
package android.databinding;

import android.view.View;

import java.lang.reflect.Field;

import cn.calderio.sbkcj.BR;
import cn.calderio.sbkcj.R;
import cn.calderio.sbkcj.databinding.ActivityExplainBinding;
import cn.calderio.sbkcj.databinding.ActivityFailBinding;
import cn.calderio.sbkcj.databinding.ActivityMainBinding;
import cn.calderio.sbkcj.databinding.ActivitySplashBinding;
import cn.calderio.sbkcj.databinding.AppBarMainBinding;
import cn.calderio.sbkcj.databinding.ItemOneBinding;
import cn.calderio.sbkcj.databinding.ItemWanAndroidBinding;
import cn.calderio.sbkcj.databinding.MainFragmentLayoutBinding;
import cn.calderio.sbkcj.databinding.NavHeaderMainBinding;

/**
 * The mapper that the binding compiler would generate: DataBindingUtil finds each layout's binding
 * class here, by layout id or by the root's "layout/..._0" tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Each branch returns the result of that binding's bind. The bind methods shown throw a
        // RuntimeException when the root's tag is not that layout's "layout/<name>_0" string.
        if (layoutId == R.layout.activity_splash) {
            return ActivitySplashBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.activity_main) {
            return ActivityMainBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.app_bar_main) {
            return AppBarMainBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.nav_header_main) {
            return NavHeaderMainBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_one) {
            return ItemOneBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_wan_android) {
            return ItemWanAndroidBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.main_fragment_layout) {
            return MainFragmentLayoutBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.activity_explain) {
            return ActivityExplainBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.activity_fail) {
            return ActivityFailBinding.bind(view, bindingComponent);
        }
        // Any layout id not listed above ends here.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout of the app has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // For example, "layout/item_one_0" passes all three checks, but "layout/item_one" fails
        // the "_0" check and gives 0.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // Strips the prefix and the two-character suffix. For "layout/item_one_0" (17 chars) this
        // is substring(7, 15), which gives "item_one".
        String name = tag.substring("layout/".length(), tag.length() - 2);
        try {
            // Reads the static int constant with that name. If the field is missing or cannot be
            // read, the catch turns the ReflectiveOperationException into 0.
            return R.layout.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Linear scan that returns the name of the first field whose value equals id. If no field
        // matches, the method falls through to null.
        for (Field field : BR.class.getFields()) {
            try {
                if (field.getInt(null) == id) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read ends the whole scan with null; later fields are not
                // tried.
                return null;
            }
        }
        return null;
    }
}
