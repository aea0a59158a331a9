// Stand-in for the GL wallpaper library's EGL context factory.
package com.mirage.livewallpaper.glLibrary;

public class ContextFactory
{
}
