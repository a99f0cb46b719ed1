package zty.sdk.online.permissions;

import android.content.Context;

/**
 * Resources are found by name at runtime so the code works when packaged into a host app; an
 * unknown name yields 0.
 */
public class ResourceHelper {

    /**
     * 读取res/layout下的布局包
     *
     * @param context      上下文
     * @param layout_name 文件名称
     * @return
     */
    public static int getLayoutId(Context context, String layout_name) {
        return context.getResources().getIdentifier(layout_name, "layout",
                context.getPackageName());
    }

    /**
     * 获取Res下指定id名称 的id值
     *
     * @return id
     */
    public static int getViewId(Context context, String id_name) {
        return context.getResources().getIdentifier(id_name, "id",
                context.getPackageName());
    }


    /**
     * 获取style指定样式
     * @param context  上下文
     * @param style 样式名称
     * @return int
     */
    public static int getStyleId(Context context, String style) {
        return context.getResources().getIdentifier(style, "style",
                context.getPackageName());
    }

}
