// Part of the stand-in Matisse image picker, written for this project from its caller: the
// Glide-based image engine the caller names.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
