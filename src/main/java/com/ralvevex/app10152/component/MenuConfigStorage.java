/*
 * Contract for storing a MenuConfig, checking that it is usable, and reading its navigation items,
 * including looking up an item's id by menu type and its title by id or type.
 */
package com.ralvevex.app10152.component;

import com.ralvevex.app10152.model.settings.NavigationItem;
import com.ralvevex.app10152.model.settings.menu.MenuConfig;

import java.util.List;

public interface MenuConfigStorage {

    void store(MenuConfig menuConfig);
    boolean isValid();

    MenuConfig menuConfig();
    List<NavigationItem> navigationItems();
    Integer findNavigationItemId(NavigationItem.MenuType menuType);
    String findNavigationItemTitleById(int id);
    String findNavigationItemTitleByType(NavigationItem.MenuType menuType);
}
