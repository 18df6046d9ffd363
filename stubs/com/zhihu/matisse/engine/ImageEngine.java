// Part of the stand-in Matisse image picker, written for this project from its caller: the image
// loader a selection is given. The system picker loads its own thumbnails, so it needs no member.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
