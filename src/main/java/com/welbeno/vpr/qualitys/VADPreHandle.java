/*
 * Maps QualityDetector codes onto a compact scale: 0 stays 0, the category codes 8 to 128 become 1
 * to 5, and 1, 4 and 2 become -1, -2 and -3.
 */
package com.welbeno.vpr.qualitys;

public class VADPreHandle extends BaseVAD {
    public static int getResult(int n) {

        int result = -1;
        // Any value without a case, including Detect's -1, gives -1.
        switch (n) {
            case 0:
                result = 0;
                break;
            case 1:
                result = -1;
                break;
            case 4:
                result = -2;
                break;
            case 8:
                result = 1;
                break;
            case 16:
                result = 2;
                break;
            case 32:
                result = 3;
                break;
            case 64:
                result = 4;
                break;
            case 128:
                result = 5;
                break;
            case 2:
                result = -3;
                break;
        }
        return result;
    }
}
