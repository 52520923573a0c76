// Stand-in for the Xiaomi ad mediation SDK's error type. The stand-in's loads never fail, so no
// error is ever made.
package com.xiaomi.ad.mediation;

public class MMAdError {
}
