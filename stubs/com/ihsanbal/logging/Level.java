// Stand-in for ihsanbal's LoggingInterceptor (JitPack only, not served): the logging levels.
package com.ihsanbal.logging;

public enum Level {
    NONE, BASIC, HEADERS, BODY
}
