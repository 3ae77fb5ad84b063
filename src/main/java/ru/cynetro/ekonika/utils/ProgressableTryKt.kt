package ru.cynetro.ekonika.utils
