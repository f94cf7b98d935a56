// Stand-in for the myTarget ad SDK: an ad's audio (class literals of the ad-quality SDK's myTarget bridge).
package com.my.target.common.models;

public class AudioData {
}
