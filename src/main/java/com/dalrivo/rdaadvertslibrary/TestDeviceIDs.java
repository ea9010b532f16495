/*
 * Package-private list of device IDs that FullScreenAdvert registers as test devices on each
 * advert request.
 */
package com.dalrivo.rdaadvertslibrary;

interface TestDeviceIDs {
    String[] TEST_DEVICE_IDS = new String[]{
            "D41FC4ABE337479189FBF37469236558",
            "F122F7E5095D526A4E005CB185CDEE3E",
            "95789F5CB3E3BACEF8F561E5BBAB4D4A"
    };
}
