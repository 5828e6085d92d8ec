package com.galrifen.universal.engine;

/**
 * One shared instance, reached through getInstance(). TransLaunchFullAdsActivity takes it in
 * onCreate; no member of it is read yet.
 */
public class AppMapperConstant {

    private static AppMapperConstant instance;

    private AppMapperConstant() {
    }

    public static synchronized AppMapperConstant getInstance() {
        if (instance == null) {
            instance = new AppMapperConstant();
        }
        return instance;
    }
}
