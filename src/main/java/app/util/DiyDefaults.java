package app.util;

import com.garnovik.gametool.bean.DiyDisposeBean;
import com.garnovik.gametool.bean.DiySelectBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The DIY editor's rows before anything was chosen, in the order DiyDisposeActivity addresses
 * them: row i has diyType i + 1 and value1 "-1" (left at the game's default).
 */
public class DiyDefaults {
    /** DisDisposeAdapter shows an option list for type 1 and a seek bar for the others. */
    private static final int OPTION_ROW = 1;
    private static final int SEEK_ROW = 2;

    public static List<DiyDisposeBean> defaultItems() {
        List<DiyDisposeBean> items = new ArrayList<>();
        // Type 1 also writes key3 with value3: "1.0" for a quality above 2, else "0.0".
        DiyDisposeBean quality = optionRow(1, "画质", "r.UserQualitySetting",
                new DiySelectBean("流畅", "0"), new DiySelectBean("均衡", "1"), new DiySelectBean("高清", "2"),
                new DiySelectBean("HDR", "3"), new DiySelectBean("超高清", "4"));
        quality.setKey3("r.MobileHDR");
        quality.setValue3("0.0");
        items.add(quality);
        // Type 2 fills ZS (and DeviceM, EC, YinZhi until later rows set them).
        items.add(optionRow(2, "帧率档位", null,
                new DiySelectBean("低", "1"), new DiySelectBean("中", "2"), new DiySelectBean("高", "3"),
                new DiySelectBean("超高", "4"), new DiySelectBean("极限", "5")));
        items.add(optionRow(3, "电影色调", "r.TonemapperFilm",
                new DiySelectBean("关闭", "0"), new DiySelectBean("开启", "1")));
        items.add(seekRow(4, "分辨率", "r.MobileContentScaleFactor", 50, 200, 100));
        items.add(optionRow(5, "抗锯齿", "r.DefaultFeature.AntiAliasing",
                new DiySelectBean("关闭", "0"), new DiySelectBean("FXAA", "1"), new DiySelectBean("TAA", "2"),
                new DiySelectBean("MSAA", "3")));
        // "1" shows the rows of types 7, 8 and 9.
        items.add(optionRow(6, "阴影", "r.UserShadowSwitch",
                new DiySelectBean("关闭", "0"), new DiySelectBean("开启", "1")));
        items.add(optionRow(7, "阴影质量", "r.ShadowQuality",
                new DiySelectBean("低", "1"), new DiySelectBean("中", "2"), new DiySelectBean("高", "3"),
                new DiySelectBean("极高", "4")));
        items.add(optionRow(8, "阴影分辨率", "r.Shadow.MaxCSMResolution",
                new DiySelectBean("512", "512"), new DiySelectBean("1024", "1024"), new DiySelectBean("2048", "2048")));
        items.add(optionRow(9, "阴影层级", "r.Shadow.CSM.MaxCascades",
                new DiySelectBean("1", "1"), new DiySelectBean("2", "2"), new DiySelectBean("3", "3"),
                new DiySelectBean("4", "4")));
        items.add(optionRow(10, "帧率上限", "t.MaxFPS",
                new DiySelectBean("30", "30"), new DiySelectBean("40", "40"), new DiySelectBean("60", "60"),
                new DiySelectBean("90", "90"), new DiySelectBean("120", "120")));
        items.add(optionRow(11, "色彩格式", "r.Mobile.SceneColorFormat",
                new DiySelectBean("默认", "0"), new DiySelectBean("高精度", "1"), new DiySelectBean("低精度", "2")));
        // "1" shows the rows of types 13 to 17.
        items.add(optionRow(12, "HDR", "r.UserHDRSetting",
                new DiySelectBean("关闭", "0"), new DiySelectBean("开启", "1")));
        items.add(optionRow(13, "泛光", "r.BloomQuality",
                new DiySelectBean("关闭", "0"), new DiySelectBean("低", "1"), new DiySelectBean("中", "2"),
                new DiySelectBean("高", "3")));
        items.add(seekRow(14, "色调映射", "r.Tonemapper.Quality", 0, 5, 5));
        items.add(optionRow(15, "景深", "r.DepthOfFieldQuality",
                new DiySelectBean("关闭", "0"), new DiySelectBean("低", "1"), new DiySelectBean("高", "2")));
        items.add(optionRow(16, "光束", "r.LightShaftQuality",
                new DiySelectBean("关闭", "0"), new DiySelectBean("开启", "1")));
        items.add(optionRow(17, "动态模糊", "r.MotionBlurQuality",
                new DiySelectBean("关闭", "0"), new DiySelectBean("低", "1"), new DiySelectBean("中", "2"),
                new DiySelectBean("高", "3")));
        items.add(optionRow(18, "材质质量", "r.MaterialQualityLevel",
                new DiySelectBean("低", "0"), new DiySelectBean("中", "2"), new DiySelectBean("高", "1")));
        items.add(optionRow(19, "细节模式", "r.DetailMode",
                new DiySelectBean("低", "0"), new DiySelectBean("中", "1"), new DiySelectBean("高", "2")));
        items.add(optionRow(20, "后期抗锯齿", "r.PostProcessAAQuality",
                new DiySelectBean("关闭", "0"), new DiySelectBean("低", "2"), new DiySelectBean("中", "4"),
                new DiySelectBean("高", "6")));
        items.add(optionRow(21, "画质上限", "r.PUBGMaxSupportQualityLevel",
                new DiySelectBean("流畅", "0"), new DiySelectBean("均衡", "1"), new DiySelectBean("高清", "2"),
                new DiySelectBean("HDR", "3"), new DiySelectBean("超高清", "4")));
        items.add(seekRow(22, "植被密度", "foliage.DensityScale", 0, 100, 100));
        items.add(seekRow(23, "视距", "r.ViewDistanceScale", 10, 200, 100));
        items.add(seekRow(24, "各向异性过滤", "r.MaxAnisotropy", 0, 16, 4));
        items.add(seekRow(25, "纹理池", "r.Streaming.PoolSize", 100, 1000, 400));
        // Type 26 fills DeviceM; "2" shows the row of type 27.
        items.add(optionRow(26, "机型档位", null,
                new DiySelectBean("普通", "1"), new DiySelectBean("高端", "2")));
        items.add(optionRow(27, "多重采样", "r.MobileMSAA",
                new DiySelectBean("关闭", "1"), new DiySelectBean("2x", "2"), new DiySelectBean("4x", "4")));
        // Type 28 fills EC; "1" leaves only 高 in the list of type 29.
        items.add(optionRow(28, "高品质音效", null,
                new DiySelectBean("关闭", "0"), new DiySelectBean("开启", "1")));
        // Type 29 fills YinZhi.
        items.add(optionRow(29, "音质", null,
                new DiySelectBean("低", "1"), new DiySelectBean("中", "2"), new DiySelectBean("高", "3")));
        return items;
    }

    private static DiyDisposeBean row(int diyType, int type, String title, String key1) {
        DiyDisposeBean bean = new DiyDisposeBean();
        bean.setDiyType(diyType);
        bean.setType(type);
        bean.setTitle(title);
        bean.setKey1(key1);
        bean.setValue1("-1");
        return bean;
    }

    private static DiyDisposeBean optionRow(int diyType, String title, String key1, DiySelectBean... options) {
        DiyDisposeBean bean = row(diyType, OPTION_ROW, title, key1);
        bean.setList(new ArrayList<>(Arrays.asList(options)));
        return bean;
    }

    /**
     * min, max and proNum are seek-bar progress: for types 4, 22 and 23 the value times 100.
     */
    private static DiyDisposeBean seekRow(int diyType, String title, String key1, int min, int max, int proNum) {
        DiyDisposeBean bean = row(diyType, SEEK_ROW, title, key1);
        bean.setMinNum(min);
        bean.setMaxNum(max);
        bean.setProNum(proNum);
        return bean;
    }
}
