// Stand-in for com.yuyakaido.android.cardstackview.SwipeDirection (CardStackView).
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left, Right, Top, Bottom
}
