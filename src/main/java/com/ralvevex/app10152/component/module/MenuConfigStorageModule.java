/*
 * Provides a single MenuConfigStorage that keeps a MenuConfig and its navigation items both in
 * memory and as Gson JSON strings in SharedPreferences under two keys. store() writes both,
 * caching a copy of the item list. menuConfig() and navigationItems() lazily read the JSON back
 * while their cache field is still null. The three lookup methods search only the cached item
 * list, so they find nothing until navigationItems(), isValid() or store() has filled it.
 */
package com.ralvevex.app10152.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app10152.component.MenuConfigStorage;
import com.ralvevex.app10152.model.settings.NavigationItem;
import com.ralvevex.app10152.model.settings.menu.MenuConfig;
import com.ralvevex.app10152.util.ListParameterizedType;
import com.ralvevex.app10152.util.extension.CollectionsKt;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Module
public class MenuConfigStorageModule {

    /**
     * SharedPreferences keys for the JSON item list and the JSON MenuConfig; changing either
     * orphans data already saved under the old key.
     */
    private static final String NAVIGATION_ITEMS_PREF = "NAVIGATION_ITEMS_PREF";
    private static final String MENU_CONFIG_PREF = "MENU_CONFIG_PREF";

    @Provides
    @Singleton
    MenuConfigStorage provideMenuConfigStorage(final SharedPreferences sharedPreferences, final Gson gson) {
        // The anonymous storage captures sharedPreferences and gson, and its two fields are the
        // in-memory cache that every public method reads.
        return new MenuConfigStorage() {

            // Null means not loaded yet; both fields are filled either by store() or by the lazy
            // readers below.
            private MenuConfig mMenuConfig;
            private List<NavigationItem> mNavigationItems;

            @Override
            public void store(MenuConfig menuConfig) {
                // menuConfig must be non-null and return a non-null item list, since addAll on a
                // null list throws NullPointerException; the config is cached and written before
                // the items.
                storeMenuConfig(menuConfig);
                storeNavigationItems(menuConfig.getNavigationItems());
            }

            @Override
            public boolean isValid() {
                // Goes through navigationItems() and menuConfig(), so both values are restored if
                // needed.
                final List<NavigationItem> navigationItems = navigationItems();
                // Example: nothing saved yet gives a null config, so the result is false; a saved
                // config with items passes only when the helper reports the list as not empty.
                return menuConfig() != null && !CollectionsKt.isEmptyOrNullCollection(navigationItems);
            }

            private void storeMenuConfig(MenuConfig menuConfig) {
                mMenuConfig = menuConfig;
                storeJsonObject(menuConfig, MENU_CONFIG_PREF);
            }

            private void storeNavigationItems(List<NavigationItem> navigationItems) {
                // Copies into a fresh list so the cache is not the list object held by the
                // MenuConfig.
                mNavigationItems = new ArrayList<>();
                mNavigationItems.addAll(navigationItems);
                storeJsonObject(mNavigationItems, NAVIGATION_ITEMS_PREF);
            }

            @Override
            public MenuConfig menuConfig() {
                // With no saved value, getString gives null and Gson returns null for null input,
                // so the field stays null and the next call reads preferences again.
                if (mMenuConfig == null) {
                    mMenuConfig = restoreJsonObject(MENU_CONFIG_PREF, MenuConfig.class);
                }
                return mMenuConfig;
            }

            @Override
            public List<NavigationItem> navigationItems() {
                // Unlike menuConfig(), an empty list is cached even when nothing was saved, so
                // later calls do not re-read preferences until store() replaces it. The returned
                // list is the cache itself.
                if (mNavigationItems == null) {
                    mNavigationItems = new ArrayList<>();
                    // The empty-string default makes Gson return null when the key is missing,
                    // which the check below turns into an empty cache.
                    List<NavigationItem> navItems = restoreJsonList(NAVIGATION_ITEMS_PREF, NavigationItem.class);
                    if (!CollectionsKt.isEmptyOrNullCollection(navItems))
                        mNavigationItems.addAll(navItems);
                }
                return mNavigationItems;
            }

            @Override
            public String findNavigationItemTitleByType(NavigationItem.MenuType menuType) {
                // Reads only the cached list and never triggers a restore; returns the name of the
                // first item with a matching type, or null.
                if (mNavigationItems != null) {
                    for (NavigationItem item : mNavigationItems) {
                        if (item.getType() == menuType)
                            return item.getName();
                    }
                }
                return null;
            }

            @Override
            public String findNavigationItemTitleById(int itemId) {
                // Matches on item id against the cached list only; the first match wins and no
                // match, or an unloaded cache, gives null.
                if (mNavigationItems != null) {
                    for (NavigationItem item : mNavigationItems) {
                        if (item.getItemId() == itemId)
                            return item.getName();
                    }
                }
                return null;
            }

            @Override
            public Integer findNavigationItemId(NavigationItem.MenuType menuType) {
                if (mNavigationItems != null) {
                    for (NavigationItem item : mNavigationItems) {
                        if (item.getType() == menuType)
                            return item.getItemId();
                    }
                }
                // Unlike the title lookups, a miss returns -1 rather than null, including when the
                // cache was never loaded.
                return -1;
            }

            private void storeJsonObject(Object object, String prefName) {
                final String json = gson.toJson(object);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so failures are not reported here.
                sharedPreferences.edit().putString(prefName, json).apply();
            }

            private <T> T restoreJsonObject(String prefName, Class<T> clazz) {
                String json = sharedPreferences.getString(prefName, null);
                return gson.fromJson(json, clazz);
            }

            private <T> List<T> restoreJsonList(String prefName, Class<T> clazz) {
                // ListParameterizedType gives Gson the element class so it can build a List of
                // that class instead of generic maps.
                String json = sharedPreferences.getString(prefName, "");
                return gson.fromJson(json, new ListParameterizedType(clazz));
            }
        };
    }
}
