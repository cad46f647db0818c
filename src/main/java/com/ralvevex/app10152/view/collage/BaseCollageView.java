/*
 * Declares the two setters a collage view needs: a menu controller, and the list of server
 * attachments it should display.
 */
package com.ralvevex.app10152.view.collage;

import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.model.serverattachment.ServerAttachment;

import java.util.List;

public interface BaseCollageView {

    void setMenuController(final MenuController menuController);
    void setAttachments(final List<ServerAttachment> attachmentList);
}
