// Stand-in for the Umeng share SDK's platforms: the two that are shared to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
